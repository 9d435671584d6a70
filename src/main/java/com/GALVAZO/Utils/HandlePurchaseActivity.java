/*
 * Connects to the in-app billing service, queries coin pack details and owned purchases, launches
 * purchase flows and applies their results. The constructor binds the service, and
 * onServiceConnected stores the binder in mService and runs the queries, so PurchaseItem and every
 * query helper depend on mService having been set by then. The hosting activity must pass its
 * results to onActivityResult and call Destroy when it finishes. Coin purchases add chips to
 * GamePreferences and are then consumed so they can be bought again. Any other product that comes
 * back is applied as the remove-ads unlock.
 */
package com.GALVAZO.Utils;

import Popups.Popup_Simple;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.welneto.callbreakplus.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import utility.GameData;
import utility.GamePreferences;

public class HandlePurchaseActivity{
	private Activity activity;
	public HandlePurchaseActivity(Activity activity) {
		this.activity = activity;
		init();
	}

	private void init() {
		try{
			// The platform rejects implicit service intents, so the intent names the billing
			// package. If binding throws, the error is logged and a toast is shown, and mService
			// stays null.
			Intent serviceIntent =
					new Intent("com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");
			activity.getApplicationContext().bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(activity, "Something Went Wrong", Toast.LENGTH_LONG).show();
		}
	}
	private IInAppBillingService mService;
	/**
	 * The connection callback stores the binder and then runs Query, so both queries run again on
	 * each new connection. Disconnection clears mService.
	 */
	private ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
			Query();
		}
	};
	/**
	 * Requests product details first and then handles owned purchases.
	 */
	private void Query() {
		QueryItems();
		CheckIfAllReadyPurchasedRemoveAds();
	}

	/**
	 * Hands off to QueryPurchasedItems, which only consumes owned coin packs and does not read the
	 * remove-ads ownership.
	 */
	private void CheckIfAllReadyPurchasedRemoveAds() {
		//Now Need to Check In PurchaseItems To Consume if any
		QueryPurchasedItems();
	}
	public void Destroy() {
		// Unbinds only after a connection has been made. Any exception from unbinding is logged
		// and swallowed.
		try{
			if (mService != null) 
				activity.unbindService(mServiceConn);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	////////////////////////////////////////////////////////////////////--------QUERY--------//////////////////////////////////////////////////////////////
	private void QueryItems() {
		// Sends all six coin pack ids to getSkuDetails, using billing API version 3 and type
		// "inapp". A RemoteException leaves skuDetails null.
		ArrayList<String> skuList = new ArrayList<String> (); 
		skuList.addAll(Arrays.asList(CoinMarketData.Skus));
		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
		Bundle skuDetails = null;
		try {skuDetails = mService.getSkuDetails(3, activity.getPackageName(), "inapp", querySkus);} catch (RemoteException e) {e.printStackTrace();}
		HandleQueryResponse(skuDetails);
	}

	private void HandleQueryResponse(Bundle skuDetails) {
		// A null bundle means the remote call failed, so nothing is read.
		if (skuDetails == null)
			return;
		if (skuDetails.getInt("RESPONSE_CODE") == BILLING_RESPONSE_RESULT_OK){
			skuDetails.getStringArrayList("DETAILS_LIST");
		}
	}

	/**
	 * Billing API response codes: 0 is success and 7 is item already owned.
	 */
	private final int BILLING_RESPONSE_RESULT_OK = 0;
	private final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	////////////////////////////////////////////////////////////////////---------PURCHASE----------//////////////////////////////////////////////////////////////
	public void PurchaseItem(int pos) {
		Bundle buyIntentBundle = null;
		try {
			// pos indexes CoinMarketData.Skus, and -1 selects the remove-ads product. For example,
			// pos 2 requests "callbreakpluscoinspack4".
			String sku = (pos != -1)? CoinMarketData.Skus[pos]:CoinMarketData.skuRemoveAds;
			buyIntentBundle = mService.getBuyIntent(3, activity.getPackageName(), sku, "inapp", null);
		} catch (RemoteException e) {e.printStackTrace();}
		// Code 0 opens the purchase screen, and code 7 calls OnRemoveAdsSucceed(false). Any other
		// code is not reported to the user.
		int code = buyIntentBundle.getInt("RESPONSE_CODE");
		if (code == BILLING_RESPONSE_RESULT_OK) StartPurchaseFlow(buyIntentBundle);
		else if (code == BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) OnRemoveAdsSucceed(false);
	}

	private void StartPurchaseFlow(@NonNull Bundle buyIntentBundle) {
		// The PendingIntent is launched with RC_CODE, so the outcome returns through the
		// activity's onActivityResult and has to be passed on to this class.
		PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
		try {
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(),CoinMarketData.RC_CODE , new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {e.printStackTrace();}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result is processed only when it has request code RC_CODE and RESULT_OK. Any other
		// request code, a cancel, or purchase JSON that cannot be parsed shows the "unable to
		// purchase" popup.
		boolean error = false;
		if (requestCode == CoinMarketData.RC_CODE) 
		{
			final String purchaseData =  data.getStringExtra("INAPP_PURCHASE_DATA");
			final int responseCode = resultCode;
			if (responseCode == Activity.RESULT_OK) 
			{
				try 
				{
					final JSONObject jo = new JSONObject(purchaseData);
					final String sku = jo.getString("productId");

					// A product id that matches a coin pack credits chips for that index. If
					// nothing matches, the purchase is handled as remove-ads. For example,
					// "callbreakpluscoinspack5" matches index 1, which credits chips[1] = 250000.
					boolean itemIsRemoveAds = true;
					for(int i =0;i<CoinMarketData.Skus.length;i++){
						if (CoinMarketData.Skus[i].contentEquals(sku)){
							//this is Chips Purchasing
							OnPurchaseSucceed(i);
							itemIsRemoveAds = false;
							break;
						}
					}
					// Coin packs are consumed after the chips are credited. The consume call is
					// posted to the current thread's looper, so it runs after this callback
					// returns, and it reads the token from the same purchase JSON.
					if(itemIsRemoveAds)
						OnRemoveAdsSucceed (true);
					else new Handler().post(
							new Runnable() {
								@Override
								public void run() {
									try {
										ConsumeItem(jo.getString("purchaseToken"));
									} catch (JSONException e) {e.printStackTrace();
									}
								}
							});
				} catch (JSONException e) {error = true;}
			} else error = true;
		} else error = true;
		if (error){ 
			new Popup_Simple(activity,activity.getString(R.string._TextALERT)	,activity.getString(R.string._TextUnableToPurchase));
		}
	}

	////////////////////////////////////////////////////////////////////------QUERY PURCHASE--------//////////////////////////////////////////////////////////////
	private void QueryPurchasedItems(){
		Bundle ownedItems = null;
		// Reads owned in-app purchases. The product list and the data list share indices, so entry
		// i of one describes entry i of the other.
		try {ownedItems = mService.getPurchases(3, activity.getPackageName(), "inapp", null);} catch (RemoteException e) {e.printStackTrace();}
		if (ownedItems.getInt("RESPONSE_CODE") == BILLING_RESPONSE_RESULT_OK)
		{
			ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
			ArrayList<String>  purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			
			for (int i = 0; i < purchaseDataList.size(); ++i) {
				final String purchaseData = purchaseDataList.get(i);
				final String sku = ownedSkus.get(i);
				// Only the first four coin pack ids count as chips here. Matching purchases are
				// consumed without crediting chips again.
				boolean itemIsPurchaseChips = sku.contentEquals(CoinMarketData.Skus[0]) || sku.contentEquals(CoinMarketData.Skus[1]) || sku.contentEquals(CoinMarketData.Skus[2]) || sku.contentEquals(CoinMarketData.Skus[3]) ;
				if(itemIsPurchaseChips)
				{
					JSONObject o = null;
					try {o = new JSONObject(purchaseData);} catch (JSONException e) {e.printStackTrace();}
					if (o != null)//this can be nil too
						try {ConsumeItem(o.getString("purchaseToken"));} catch (JSONException e) {e.printStackTrace();}
				}
			}
		}
	}


	////////////////////////////////////////////////////////------------------____CONSUME ITEM___-----------------//////////////////////////////////////////////////////////////////
	private void ConsumeItem(String purchaseToken) {
		// A failed consume is only logged, so that pack stays owned until QueryPurchasedItems runs
		// again.
		try { mService.consumePurchase(3, activity.getPackageName(), purchaseToken);} catch (RemoteException e) {e.printStackTrace();}
	}

	////////////////////////////////////////////////////////////////////////----------_____HANDLE SUCCESSFUL PURCHASE ITEM--------_______//////////////////////////////////////////////////////////
	private void OnPurchaseSucceed(int p){
		// The chips are added to the stored balance rather than replacing it. For example, a
		// stored 1500000 plus chips[0] = 50000 gives 1550000.
		final long addedChips = CoinMarketData.chips[p];
		// The analytics call is wrapped in try, so a logging failure does not stop the chips from
		// being credited.
		try{
			Answers.getInstance().logCustom(new CustomEvent("PURCHASE SUCCESS")
			.putCustomAttribute("PACKAGE NAME",""+CoinMarketData.Skus[p])
			.putCustomAttribute("PACKAGE PRICE",""+CoinMarketData.chips[p]));
		}catch (Exception e){e.printStackTrace();}
		GamePreferences.setChips(((addedChips+GamePreferences.getChips())));
		new Popup_Simple(activity,activity.getString(R.string._TextPurchasecomplete)	,
				activity.getString(R.string._TextCongratulationsSmall) + " "+GameData.getCoinsFormat(addedChips) + activity.getString(R.string._TextCoinsAddedto));
	}

	private void OnRemoveAdsSucceed(boolean isFresh) {
		// Sets the purchase flag and increments the remove-ads counter on every call, for fresh
		// purchases and already-owned replies alike. isFresh only chooses the popup text.
		GamePreferences.setIsPurchase(true);
		GamePreferences.a_setRemoveAds(GamePreferences.a_getRemoveAds()+1);
		
		if(isFresh)
			new Popup_Simple(activity,activity.getString(R.string._TextENJOY)	,activity.getString(R.string._TextAddRemovedsuccessfully));
		else 	new Popup_Simple(activity,activity.getString(R.string._TextENJOY)	,activity.getString(R.string._TextAlreadyPurchased));
	}

}
