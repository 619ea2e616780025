/*
 * Base fragment offering two no-op hooks, doUpLoadDataEvent and doOnActivityResult, plus helpers
 * to read trimmed EditText content and to hide or show the soft keyboard. Each helper calls
 * getActivity, so it needs the fragment to be attached.
 */
package cn.brirador.securityli.zfws;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ShowAqCheckSuperFragment extends Fragment {
	/**
	 * Empty here. Calling these hooks on this class does nothing unless a subclass overrides them.
	 */
	public void doUpLoadDataEvent(){
		
	}
	public void doOnActivityResult(int requestCode, int resultCode, Intent data){}
	
	public String getEditTextShow(EditText et){
		String value = "";
		// Any exception, for example from a null EditText, is swallowed and the empty string is
		// returned.
		try {
			value = et.getText().toString().trim();
		} catch (Exception e) {
		}
		return value;
	}
	
	//隐藏虚拟键盘  
	public void hideSoftInputView() {  
	    InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE));  
	    // Hides the keyboard only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN
	    // and some view currently has focus, since that view's window token is needed.
	    if (getActivity().getWindow().getAttributes().softInputMode!= WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {  
	        if (getActivity().getCurrentFocus() != null){  
	            manager.hideSoftInputFromWindow(getActivity().getCurrentFocus()  
	                    .getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);  
	        }
	    }
	}
	
	public void showSoftInputView(View v) {  
		InputMethodManager inputMaanger = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);   
		// Flags value 0 passes no extra show options.
		inputMaanger.showSoftInput(v, 0); 
	}
}
