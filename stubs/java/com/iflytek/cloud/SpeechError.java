package com.iflytek.cloud;

/** Stand-in for the iFlytek speech SDK's error: a description text. */
public class SpeechError extends Exception {
	private static final long serialVersionUID = 1L;

	public SpeechError(String description) {
		super(description);
	}

	public String getErrorDescription() {
		return getMessage();
	}
}
