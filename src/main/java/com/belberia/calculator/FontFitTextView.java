package com.belberia.calculator;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

//textview with font that is autoscaled to width. 
//used for display

public class FontFitTextView extends TextView {

	/**
	 * Sizes are in pixels because the fitted size is applied with COMPLEX_UNIT_PX; a value of zero
	 * or below turns fitting off.
	 */
	public int maxTextSize = 32;
	public int minTextSize = 20;
	
	//resizing
	private Paint measurePaint = new Paint();
	
		
	public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        measurePaint.set(this.getPaint());
    }

    public FontFitTextView(Context context) {
        super(context);
        measurePaint.set(this.getPaint());
    }

    
    public void refit() {
    	
    	refit(getText().toString());
    }
    
    protected void refit(String text) {
    	
    	int w =  getWidth();
    	
    	//resize to fit
    	fitTextToWidth(text, w);
    }
	
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
    	int h = getMeasuredHeight();
    	fitTextToWidth(getText().toString(), parentWidth);
    	// The measured width is forced to the parent's spec width, so the text is fitted to the
    	// space offered and not to the text's own width.
    	setMeasuredDimension(parentWidth, h);
    }
    
    @Override 
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	// Refits only when a dimension really changed, so an unchanged size does not repeat the
    	// search.
    	if (w != oldw || h != oldh)
    		fitTextToWidth(getText().toString(), w);
    }
    
    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
    	refit(text.toString());
    }
    
    //resize text to the given view width
    private void fitTextToWidth(String text, int w) {

    	//don't resize to non positive sizes
    	w = w - this.getPaddingLeft() - this.getPaddingRight() - 4;
    	
    	if ((w <= 0) || (minTextSize <= 0) || (maxTextSize <= 0))
    		return;
    	
    	//start with current view setup
    	measurePaint.set(this.getPaint());
    	
	  	Rect r = new Rect();
			  	
    	float lo = minTextSize;
    	float hi = maxTextSize;
    	
    	// Binary search down to half a pixel: for 20..32 the gap goes 12, 6, 3, 1.5, 0.75, 0.375,
    	// which is 5 measurements.
    	while (hi - lo > 0.5f) {
    		float mid = (lo + hi) / 2;
    		
			//new size
			measurePaint.setTextSize(mid);
			//measure with it
			measurePaint.getTextBounds(text, 0, text.length(), r);
			
			// A width equal to the available width counts as too big; only strictly smaller widths
			// fit.
			if (r.width() < w) {
				//smaller seems ok
				lo = mid;
			} else {
				//too big
				hi = mid;
			}
    	}
    	
		//set the found size as current
		setTextSize(TypedValue.COMPLEX_UNIT_PX, lo - 0.25f);
    }
}
