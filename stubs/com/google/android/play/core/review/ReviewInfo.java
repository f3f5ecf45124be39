/* Play Store stand-in: what the review flow is launched with. */
package com.google.android.play.core.review;

public final class ReviewInfo {
}
