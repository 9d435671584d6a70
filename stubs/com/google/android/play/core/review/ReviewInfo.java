// Stand-in for ReviewInfo of Play Core in-app review; not the real library.
package com.google.android.play.core.review;

public final class ReviewInfo {

    ReviewInfo() {
    }
}
