/*
 * A vertical two-position switch view that inflates a track and cursor layout, lets the user drag
 * the cursor along the track, and on release snaps it to the top (on) or bottom (off) depending on
 * which half of the travel it ended in. Track position and sizes are only read in
 * onWindowFocusChanged, so dragging relies on that having run first. turnOn and turnOff report the
 * new state to the registered listener, if one is set.
 */
package kr.co.drarorix.searchlight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VerticalSwitch extends FrameLayout {
	
	Context context;
    
    View layout;
    FrameLayout track;
    ImageView cursor;
 			
	private int cursorH; //커서 높이
	private int trackY; //트랙의 화면상 Y 좌표
	private int trackH; //트랙 높이
	private int band; //on/off 판정 기준 (이동 범위의 절반)
	
	public boolean isOn;
	
	OnCustomSwitchEventListener customEventListener;

	//커스텀 스위치 이벤트 리스너
	public interface OnCustomSwitchEventListener{
        public void onEvent(Boolean isOn);
    }
	
	
	public VerticalSwitch(Context context) {
        super(context);
        init(context);
	}
	
	public VerticalSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
	}

	//초기화
	private void init(Context context) {
		this.context = context;
		
		this.isOn = true;
		
		setLayout();
		
		addEvents(); //이벤트 설정.
	}
	
	//isOn의 변수를 on에 맞게 셋팅함.
	public void setIsOn(){
		this.isOn = true; //디폴트값을 on으로..
		// Only resets the flag and cursor position; the listener is not called and the cursor
		// image is left as it was.
		this.cursor.setY(0);
	}
	
	//swith on,off setting
	public void setChecked(boolean checked){
		if(checked){
			turnOn();
		}else{
			turnOff();
		}
	}
	
	public void turnOn(){
		this.cursor.setY(0);
		cursor.setImageResource(R.drawable.vertical_switch_cursor_on);
		this.isOn = true;
		
		if(customEventListener != null){
			customEventListener.onEvent(this.isOn);
		}		
		
	}
	
	public void turnOff(){
		// The bottom end of travel; it stays 0 until onWindowFocusChanged has measured both
		// heights.
		this.cursor.setY(this.trackH-this.cursorH);
		cursor.setImageResource(R.drawable.vertical_switch_cursor);
		this.isOn = false;
		
		if(customEventListener != null){
			customEventListener.onEvent(this.isOn);
		}
		
	}
	
	
	private void setLayout(){
        ViewGroup.LayoutParams layoutP = new ViewGroup.LayoutParams(
                          ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        
        //커스톰 위젯을 인플레이션 함(화면 그리기 처리함).
		layout = LayoutInflater.from(context).inflate(R.layout.vertical_switch_layout, null);
		addView(layout, layoutP);
		
		
		//이미지 바인딩
		track = layout.findViewById(R.id.vertical_switch_track);
		cursor = layout.findViewById(R.id.vertical_switch_cursor);
		
	}

	
	/* (non-Javadoc)
	 * @see android.view.View#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Log.d("cursor : ", cursor.getTop()+", "+ cursor.getY()+", "+ cursor.getHeight());
		
		int[] rawXY = new int[2];
		track.getLocationOnScreen(rawXY);

		Log.d("rawXY[0] :", ""+rawXY[0]);
		Log.d("rawXY[1] :", ""+rawXY[1]);
		
		this.trackY = rawXY[1];
		this.trackH = track.getHeight();
		this.cursorH = cursor.getHeight();
		// For example, trackH 200 and cursorH 80 give 120 pixels of travel and a band of 60, so a
		// release at 60 or lower turns the switch off.
		this.band = (this.trackH-this.cursorH)/2; //절반 지점
		
		super.onWindowFocusChanged(hasFocus);
	}

	//이벤트 
	private void addEvents(){
		
		this.cursor.setOnTouchListener(new OnTouchListener() {
			int offsetY;
			int posY;
			int targetY;
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Finger position measured from the track's top on screen, so it matches the
				// cursor's Y range.
				posY  = (int)event.getRawY() - trackY;
				
				switch(event.getAction()){
				
				case MotionEvent.ACTION_DOWN:
					// Where the finger grabbed the cursor, subtracted on move so the cursor does
					// not jump to put its top under the finger.
					offsetY = (int)event.getY();
					targetY = (int)cursor.getY();
					break;

				case MotionEvent.ACTION_MOVE:
					
					// targetY is not clamped itself, but out-of-range values still fall on the
					// correct side of band when released.
					targetY = posY-offsetY;
					
					//이동량 체크
					if(targetY < 0){
						cursor.setY(0);
					}else if(targetY > (trackH-cursorH)){
						cursor.setY(trackH-cursorH);
					}else{
						cursor.setY(targetY);
					}
					break;
					
				case MotionEvent.ACTION_UP:

					// targetY comes from the last move; a tap with no move keeps the cursor where
					// it was.
					if(targetY >= band ){
						turnOff();
						
					}else if(targetY < band ){
						turnOn();
					}
					
					break;
				}

				// Consuming every event keeps MOVE and UP coming to this listener.
				return true;
			}
		});

	}
	
	
	//Custom event 관련 - draw()안에 넣지 말고 첨부터 처음에 고정한다
    public void setCustomEventListener(OnCustomSwitchEventListener eventListener) {
    	// Replaces any earlier listener; only one is held.
    	this.customEventListener = eventListener;
    }
    

}
