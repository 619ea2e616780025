/*
 * Shows an iFlytek recognition dialog and appends each recognized chunk to the given EditText,
 * keeping the cursor at the end. Recognition errors appear as a short toast, and parseResult
 * flattens each result JSON into plain text.
 */
package cn.brirador.mwsa.speech;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音输入：讯飞听写对话框识别出的文字追加到输入框
 */
public class SpeechUnity {
	private Context context;

	public SpeechUnity(Context context) {
		this.context = context;
	}

	public void getSpeechText(final EditText editText) {
		RecognizerDialog dialog = new RecognizerDialog(context, null);
		dialog.setListener(new RecognizerDialogListener() {
			@Override
			public void onResult(RecognizerResult result, boolean isLast) {
				// onResult can arrive several times for one utterance, with isLast marking the
				// final one, so text is appended rather than replaced. A null EditText simply
				// discards the results.
				if (editText != null) {
					editText.append(parseResult(result.getResultString()));
					editText.setSelection(editText.getText().length());
				}
			}

			@Override
			public void onError(SpeechError error) {
				Toast.makeText(context, error.getErrorDescription(), Toast.LENGTH_SHORT).show();
			}
		});
		dialog.show();
	}

	/**
	 * 听写结果{"ws":[{"cw":[{"w":"词"}]}]}，每段取第一个候选词
	 */
	private static String parseResult(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			// Each ws entry is one word slot and only its first cw candidate is kept, so two slots
			// whose top candidates are 你 and 好 yield 你好. A parse error keeps whatever was appended
			// before it.
			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				text.append(items.getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return text.toString();
	}
}
