/*
 * Drives the code button through a countdown. setbutton must run before start, because onTick and
 * onFinish use the button and the text saved there.
 */
package com.pelralia.jt.main.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：计时中不可点并显示剩余秒数，结束后恢复
 */
public class TimeCountButton extends CountDownTimer {
	private Button button;
	private CharSequence text;

	public TimeCountButton(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public void setbutton(Button button) {
		this.button = button;
		this.text = button.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Shows whole seconds left, so 42 500 ms shows "42秒".
		button.setText(millisUntilFinished / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText(text);
	}
}
