/*
 * Holds the billing constants: the purchase request code, six coin pack product ids, the
 * remove-ads product id, and chip amounts that are looked up by the same index as Skus.
 */
package com.GALVAZO.Utils;

public class CoinMarketData {
	public static final int RC_CODE = 10001;
	
	static String[] Skus = new String[]{
		"callbreakpluscoinspack6",
		"callbreakpluscoinspack5",
		"callbreakpluscoinspack4",
		"callbreakpluscoinspack3",
		"callbreakpluscoinspack2",
		"callbreakpluscoinspack1"
	};
	
	static String skuRemoveAds = "callbreakplusremoveads";
	static long[] chips 	= new long[]{	50000,
											250000,
											500000,
											1500000,
													};
	public static final int PurchaseWithRemoveAds = 2;

}
