/*
 * Text view that swaps its typeface for a font file loaded from the app's assets, named by the
 * custom typeface attribute in XML. The constructors read that attribute and pass the name to the
 * asset loader. An absent or empty name leaves the inherited typeface as it is, and any exception
 * while reading or loading is swallowed so inflation still succeeds.
 */
package com.calvevia.baselib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.calvevia.baselib.R;

public class TypefacedTextView extends AppCompatTextView {
  /**
   * Single-entry attribute set, so index 0 of the styled array holds the typeface name.
   */
  private static final int[] mAttr = {R.attr.typeface};

  public TypefacedTextView(Context context) {
    super(context);
    // Code-only construction has no attributes, so null is passed and the loader returns at once.
    setTypefaceInAssets(null);
  }

  public TypefacedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setCustomTypefaceByAttrs(context, attrs);
  }

  public TypefacedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    setCustomTypefaceByAttrs(context, attrs);
  }

  private void setCustomTypefaceByAttrs(Context context, AttributeSet attrs) {
    try {
      TypedArray array = context.obtainStyledAttributes(attrs, mAttr);

      setTypefaceInAssets(array.getString(0));
      array.recycle();
    } catch (Exception e) {

    }
  }


  private void setTypefaceInAssets(String typefaceName) {
    if (TextUtils.isEmpty(typefaceName)) return;
    try {
      Typeface tf = Typeface.createFromAsset(getContext().getAssets(), typefaceName);
      setTypeface(tf);
    } catch (Exception e) {
    }
  }
}
