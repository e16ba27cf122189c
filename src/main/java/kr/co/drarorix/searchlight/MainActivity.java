package kr.co.drarorix.searchlight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.IOException;

public class MainActivity extends Activity implements  SurfaceHolder.Callback {
    
	private static final String TAG = "== MainActivity =>>"; //디버그 메시지용 태크
    
	volatile Camera camera;
	BlinkerDial dial;
	VerticalSwitch vSwitch;
	LinearLayout footer;
	private AdView adView;
	
	
	final int defaultSpeed = 500;

	volatile boolean isOn = true;
	volatile int blinkState= 0;
	volatile int blinkerSpeed= 0;
	BlinkThread thread = null;
	
	private Camera.Parameters paramsTorchMode;
	private Camera.Parameters paramsOffMode;
	
	private int[] arrSos;
	
	public MainActivity(){
		super();
				
		// Each entry is one step lasting blinkerSpeed ms: 1 lights the torch and 0 turns it off.
		// The 51 steps at 80 ms make one cycle of about 4.1 s.
		arrSos = new int[]{
				1,0,0,
				1,0,0,
				1,0,0,0,0,
				1,1,1,1, //-
				0,0,0,0,
				1,1,1,1, //-
				0,0,0,0,
				1,1,1,1, //-
				0,0,0,0,
				1,0,0,
				1,0,0,
				1,0,0,
				0,0,0,
				0,0,0,
				0,
		};//sos 패턴 값
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		//세로형 방향 고정.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Keeps the screen from sleeping while this activity is in front, so the light stays on
		// unattended.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
		super.onCreate(savedInstanceState);		
		
		setContentView(R.layout.activity_main); //layout 뷰어로 보이기.
		
		//커스템 위젯들 바인딩
		dial = findViewById(R.id.blinker_dial);		
		vSwitch = findViewById(R.id.vertical_switch);

		adView = this.findViewById(R.id.ADMobAD);
		
	}

	 /* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		
		//광고 접속
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		
		//변수들 초기화
		isOn = true; //isOn 체크값 초기화
		// Resets only the cursor and the flag; no switch event fires here.
		vSwitch.setIsOn(); //스위치는 on위치로 이동
		dial.gallery.setSelection(11); //다이얼 기본값으로 이동
		
		//플래시 지원하는 기기인지 판단.
		PackageManager pm = this.getPackageManager();
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) { 
		 
		  // The camera and blink thread are created on every resume and released in onPause, so
		  // the camera is free while this activity is paused.
		  initialize();
		  addEvents(); //이벤트 설정.
		  
		}else{ //미지원 기기일경우 알럿 메시지로 안내
			AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
			alertDialog.setTitle( R.string.dialog_title);	alertDialog.setMessage(getResources().getString(R.string.dialog_message));

			alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.dialog_ok_btn),
			    new DialogInterface.OnClickListener() {
			       public void onClick(DialogInterface dialog, int which) {
			       	Log.e("err", "not found flashlight");
			       	
			          return;
			       } }); alertDialog.show();	 

		}

		super.onResume();
		
	}
	
	
	
	//초기화
	private void initialize(){
		
		//카메라 화면 출력 뷰 생성
		SurfaceView camView = findViewById(R.id.surface_view);
		camView.setVisibility(View.GONE);
        SurfaceHolder camHolder = camView.getHolder();
        camHolder.addCallback(this);
        

		//카메라 오픈&초기화
		camera = Camera.open();
        paramsTorchMode = camera.getParameters();
        paramsTorchMode.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH); //플래시-랜턴 모드
        
        paramsOffMode = camera.getParameters();
        paramsOffMode.setFlashMode(Camera.Parameters.FLASH_MODE_OFF); //플래시 off 모드 
        
        camera.startPreview();

        // The torch is lit as soon as the camera opens, matching the switch reset to on above.
        camera.setParameters(paramsTorchMode); //자동으로 카메라 on
        
        
        //blinker mode 초기화
        blinkState = 0;
		
		thread = new BlinkThread(); //블링커용 스레드 생성.
		thread.start(); //스레드 시작.
	}
	
	
	
	//블링커 모드에 맞춰 카메라를 켬.
	private void turnOnLight(){

	}
	//블링커 모드에 맞춰 카메라를 끔.
	private void turnOffLight(){

	}

	
	//이벤트 설정용
	private void addEvents(){

		//버티컬 스위치 이벤트 설정
		vSwitch.setCustomEventListener(new VerticalSwitch.OnCustomSwitchEventListener() {
			@Override
			public void onEvent(Boolean isOn) {
				
				// Stored before blinkerMode runs, so its isOn check sees the new state.
				MainActivity.this.isOn = isOn;
				
				if(isOn){
					Log.d("==Switch =>>>", ""+blinkState);
					//스위치 on일경우엔 디딜 넘버에 따라 처리
					blinkerMode(dial.dialNum);
					
					// The torch is forced on after blinkerMode; in blink or SOS mode the thread
					// overrides it on its next step.
					camera.setParameters(MainActivity.this.paramsTorchMode); //플래시-랜턴 모드
				}else{
					camera.setParameters(MainActivity.this.paramsOffMode); //플래시 off 모드 
					
					Log.d("==Switch off=>>>", ""+blinkState);
				}
			}
		});
		
		//디얼 이벤트 설정
		dial.setCustomDialEventListener(new BlinkerDial.OnCustomDialEventListener() {
			@Override
			public void onEvent(String str) {
				Log.d("= Dial ==>>>", str);
				
				//디얼에 반응하여 블링커 모드 설정.
				blinkerMode(Integer.valueOf(str));
			}
		});


	}
	
	private void blinkerMode(int num){
		Log.d("===>>>", ""+num);
		// Dial changes made while the switch is off are ignored; the current dial value is applied
		// again when the switch turns on.
		if(isOn){
			switch(num){
			case -1: //SOS 모드
				blinkState = -1;
				blinkerSpeed = 80;
				break;
			case 0: //항상 켜두기.
				blinkState = 0;
				camera.setParameters(MainActivity.this.paramsTorchMode); //플래시-랜턴 모드
				break;
			default: //깜빡이 다이얼
				blinkState = 1;
				// Each dial step shortens the half-period by 50 ms, so dial 4 gives 300 ms on and
				// 300 ms off. num must stay at or below 10, since sleep throws on a negative time.
				blinkerSpeed = defaultSpeed-(num*50);
				break;
			}
		}
		
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		adView.stopLoading();
		if(thread != null){
			// Sets the flag the thread's loop checks; a thread that is mid-sleep wakes at once. The
			// thread is waited for, so it no longer touches the camera when it is released below.
			thread.interrupt();
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			thread = null;
		}
		
		if (camera != null) {
			// Turns the torch off before release so the flash does not stay lit.
			camera.setParameters(paramsOffMode); //플래시 off 모드 
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		
		super.onPause();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		adView.destroy();
		Log.d("= kill ==>>>", "kill");
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

        try {
        	camera.setPreviewDisplay(holder);
        } catch (IOException exception) {
       	 exception.printStackTrace();
        }
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.e("err===>","surfaceDestroyed ==>>!"); 
		
	}
	

    
    //블링커 작동을 위한 스레드 처리(Blinking, SOS 패턴을 여기서)
	class BlinkThread extends Thread 
	{ 

		public void run(){ 

			boolean isBlink = true;
			int sosNum = 0;
		    //interrupt() 호출 시 루프 종료
		    while(!isInterrupted()) {
	    	
		    	// While the switch is off, the loop keeps spinning and does nothing until it turns on.
		    	if(isOn && camera != null){

		    		switch(blinkState){
		    		case -1: //SOS 점멸
		    			
		    			// The other modes reset sosNum to 0, so switching to SOS always starts the
		    			// pattern from its first step.
		    			if(arrSos[sosNum] == 1){ //배열 값에 따라 패턴 실행
		    	    		camera.setParameters(MainActivity.this.paramsTorchMode); //플래시-랜턴 모드
		    	        	
						}else { //배열 값에 따라 패턴 실행
							camera.setParameters(MainActivity.this.paramsOffMode); //플래시 off 모드 
						}
		    			
		    			try {
							sleep(blinkerSpeed);
						} catch (InterruptedException e) {
							e.printStackTrace();
							// sleep clears the interrupt flag when it throws, so the flag is set
							// again for the loop condition to see.
							interrupt(); //중지 요청 유지
						} //슬리립 시간

		    			//배열을 한 순환할때마다 0부터 다시 시작.
		    			sosNum++; //배열 순번 증가
		    			if(sosNum >= arrSos.length) sosNum = 0; //배열을 끝까지 돌릴때 마다 원점으로 이동
		    			continue;
		    			
		    			
		    		case 0: //그냥 켬
		    			sosNum = 0;
		    			continue;
		    			
		    		case 1: //블링커 
		    			
								    	        	
			    		if(isBlink) {
			    			camera.setParameters(MainActivity.this.paramsTorchMode); //플래시-랜턴 모드
			    		}else{
			    			camera.setParameters(MainActivity.this.paramsOffMode); //플래시 off 모드 
			    		}
			        	
			    		// Toggles on every step, so one full on/off blink takes twice
			    		// blinkerSpeed.
			    		if(isBlink) isBlink = false;
			    		else isBlink = true;
			    		
			    		try {
							sleep(blinkerSpeed);
						} catch (InterruptedException e) {
							e.printStackTrace();
							interrupt(); //중지 요청 유지
						} //슬리립 시간
			    		
			    		sosNum = 0;
			    		continue;
		    		}
		        	
		    	}
		    	
		    } 
		} 
	
		
		
	} 

}
