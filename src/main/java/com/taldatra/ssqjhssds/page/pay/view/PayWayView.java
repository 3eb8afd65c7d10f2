/*
 * Scrollable picker for the payment method. Three rows, each made of a radio button, a label and a
 * container, select WeiXin, AliPay or Balance. A click on any part of a row calls setPayWay, which
 * records the choice, checks only that row's button and notifies the listener. The choice is saved
 * as its code string and restored through PayWay.from.
 */
package com.taldatra.ssqjhssds.page.pay.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taldatra.ssqjhssds.R;
import com.taldatra.ssqjhssds.page.account.AccountManager;
import com.taldatra.ssqjhssds.page.pay.model.PayWay;
import com.taldatra.ssqjhssds.page.pay.model.PayWayListener;

public class PayWayView extends ScrollView {

	@Bind(R.id.WeChatRadioButton) RadioButton mWeChatRadioButton;
	@Bind(R.id.WeChatText) TextView mWeChatText;
	@Bind(R.id.WeChatLayout) LinearLayout mWeChatLayout;
	
	@Bind(R.id.AliPayRadioButton) RadioButton mAliPayRadioButton;
	@Bind(R.id.AliPayText) TextView mAliPayText;
	@Bind(R.id.AliPayLayout) LinearLayout mAliPayLayout;

	@Bind(R.id.BalanceRadioButton) RadioButton mBalanceRadioButton;
	@Bind(R.id.BalanceText) TextView mBalanceText;
	@Bind(R.id.BalanceLayout) LinearLayout mBalanceLayout;

	private PayWay payWay ;
	
	private PayWayListener payWayListener;

	public PayWayView(Context context) {
		super(context);
		init();
	}

	public PayWayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		// Inflates the layout into this view itself, so the bind call that follows can find the
		// nine bound children.
		LayoutInflater.from(getContext()).inflate(R.layout.view_pay_way, this);
		
		ButterKnife.bind(this);
		// This default selection notifies no one, because no listener can be set before the
		// constructor returns.
		setPayWay(PayWay.WeiXin);
        // The balance is read only here, so later changes to the account are not shown until a new
        // view is built.
        mBalanceText.setText("金币（余额:"+AccountManager.getInstance().getBalance()+"元)");
	}
	
	
	/**
	 * Hiding the balance row does not clear a Balance selection that was already made.
	 */
	public void setSource(boolean isShop) {
	    mBalanceLayout.setVisibility(isShop?View.VISIBLE:View.GONE);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		
		SavedState ss = new SavedState(superState);
		// Stores only the code; for example, AliPay saves "0002".
		ss.payWay = payWay.getValue();
		
		return ss;
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if(!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// Restores with notify on, so a listener that is already set hears the restored choice. An
		// unknown code makes PayWay.from throw.
		setPayWay(PayWay.from(ss.payWay));
	}

	public void setPayWayListener (PayWayListener listener) {
		this.payWayListener = listener;
	}
	
	public  PayWay getPayWay() {
		return payWay;
	}
	
	public void setPayWay(PayWay payWay) {
		setPayWay(payWay, true);
	}
	
	/**
	 * With notify false the radio buttons still update, but the listener is not called. A null or
	 * unmatched payWay leaves the buttons as they were.
	 */
	public void setPayWay(PayWay payWay, boolean notify) {
		this.payWay = payWay;
		
		if(this.payWay == PayWay.AliPay) {
			checkRadioButton(mAliPayRadioButton);
		} else if(this.payWay == PayWay.WeiXin) {
			checkRadioButton(mWeChatRadioButton);
		} else if(this.payWay == PayWay.Balance) {
			checkRadioButton(mBalanceRadioButton);
		}
		
		if(notify) notifyPayWayChanged(this.payWay);
	}
	
	/**
	 * Sets each of the three buttons so that exactly one ends up checked; for example, checking
	 * Balance unchecks AliPay and WeChat.
	 */
	private void checkRadioButton(RadioButton checkedButton) {
		RadioButton buttons [] = new RadioButton[] { mAliPayRadioButton, mWeChatRadioButton, mBalanceRadioButton};
		for(RadioButton button : buttons) {
			button.setChecked(button == checkedButton);
		}
	}
	
	private void notifyPayWayChanged(PayWay payWay) {
		if(payWayListener != null)
			payWayListener.onPayWayChanged(payWay);
	}
	
	/**
	 * Parcels the superclass state followed by the pay-way code string. The Parcel constructor
	 * reads them back in the same order.
	 */
	private static class SavedState extends BaseSavedState {
		
		public String payWay;
		
		public SavedState (Parcelable superState) {
			super (superState);
		}
		
		public SavedState (Parcel source) {
			super (source);
			payWay = source.readString();
		}
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(payWay);
		}
		
		public static final Parcelable.Creator<SavedState> CREATOR = new Creator<PayWayView.SavedState>() {
			
			@Override
			public SavedState createFromParcel(Parcel source) {
				return new SavedState(source);
			}
			
			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
		
	}

	/**
	 * All nine bound views route here. The button, row and label of an option all select the same
	 * PayWay, and any other id does nothing.
	 */
	@OnClick({R.id.WeChatLayout, R.id.AliPayLayout, R.id.BalanceLayout, R.id.WeChatRadioButton, R.id.AliPayRadioButton, R.id.BalanceRadioButton, R.id.WeChatText, R.id.AliPayText, R.id.BalanceText})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.WeChatRadioButton :
			case R.id.WeChatLayout :
			case R.id.WeChatText :
				setPayWay(PayWay.WeiXin);
				break;
			case R.id.AliPayRadioButton :
			case R.id.AliPayLayout :
			case R.id.AliPayText:
				setPayWay(PayWay.AliPay);
				break;
			case R.id.BalanceRadioButton :
			case R.id.BalanceLayout :
			case R.id.BalanceText:
				setPayWay(PayWay.Balance);
				break;
		}
	}
	
}
