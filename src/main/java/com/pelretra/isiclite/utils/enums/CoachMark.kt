/*
 * A sealed Parcelable root, so subclasses can travel in Bundles and be matched exhaustively in
 * when.
 */
package com.pelretra.isiclite.utils.enums

import android.os.Parcelable

sealed class CoachMark : Parcelable
