package kr.co.drarorix.searchlight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;

/**
 * Picks the blinker mode: position 0 is SOS (-1), positions 1 to 10 the blink speeds 10 down to 1,
 * and position 11 steady light (0).
 */
public class BlinkerDial extends FrameLayout {
	
	private static final String[] DIAL_ITEMS = {"SOS", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1", "0"};
	
	Context context;
	
	View layout;
	Gallery gallery;
	
	public int dialNum; //다이얼 값
	
	OnCustomDialEventListener customDialEventListener;

	//커스텀 다이얼 이벤트 리스너
	public interface OnCustomDialEventListener{
		public void onEvent(String str);
	}
	
	
	public BlinkerDial(Context context) {
		super(context);
		init(context);
	}
	
	public BlinkerDial(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	//초기화
	private void init(Context context) {
		this.context = context;
		
		setLayout();
		
		addEvents(); //이벤트 설정.
	}
	
	private void setLayout(){
		ViewGroup.LayoutParams layoutP = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		layout = LayoutInflater.from(context).inflate(R.layout.blinker_dial_layout, null);
		addView(layout, layoutP);
		
		gallery = layout.findViewById(R.id.dial);
		gallery.setAdapter(new ArrayAdapter<String>(context, R.layout.blinker_dial_item, R.id.blinker_dial_text, DIAL_ITEMS));
	}

	//이벤트 
	private void addEvents(){
		
		// The gallery reports a selection once it settles, not while it scrolls.
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				dialNum = (position == 0) ? -1 : Integer.valueOf(DIAL_ITEMS[position]);
				
				if(customDialEventListener != null){
					customDialEventListener.onEvent(String.valueOf(dialNum));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	
	
	//Custom event 관련
	public void setCustomDialEventListener(OnCustomDialEventListener eventListener) {
		this.customDialEventListener = eventListener;
	}

}
