/*
 * Creates a Google Pay payments client for an activity, using the production environment when
 * isProductionHost is true and the test environment otherwise. It then asks asynchronously whether
 * paying is possible and stores the answer in a static flag. onStart and onStop do nothing.
 */
package com.elvozo.app;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

public class WalletHelper {

	private final static String TAG = "com.elvozo.app.d";
	private PaymentsClient walletClient;
	/**
	 * Static, so the flag is shared by every helper; it stays false until a check completes
	 * successfully.
	 */
	private static boolean walletReady;

	public WalletHelper(){}

	public void connect(Activity activity){
		int environment = BaseElvozoApplication.getInstance2().isProductionHost() ? WalletConstants.ENVIRONMENT_PRODUCTION : WalletConstants.ENVIRONMENT_TEST;
		walletClient = Wallet.getPaymentsClient(activity, new Wallet.WalletOptions.Builder().setEnvironment(environment).build());
		// The readiness check is sent right after the client is built, so connect must run before
		// the flag means anything.
		checkReadyToPay();
	}

	//Check if paying through the wallet is available.
	private void checkReadyToPay(){
		IsReadyToPayRequest request = IsReadyToPayRequest.newBuilder().addAllowedPaymentMethod(1).addAllowedPaymentMethod(2).build();
		walletClient.isReadyToPay(request).addOnCompleteListener(new OnCompleteListener<Boolean>(){
			@Override
			public void onComplete(Task<Boolean> task){
				try{
					// getResult rethrows an API failure as ApiException; the flag then keeps its
					// previous value.
					walletReady = task.getResult(ApiException.class);
				}catch(ApiException e){
				}
			}
		});
	}

	public void onStart(){

	}

	public void onStop(){

	}
}
