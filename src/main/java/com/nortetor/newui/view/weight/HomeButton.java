/*
 * A button made of a text label and an image, laid out in one of two inflated layouts. The XML
 * attributes are read into fields before setView runs, because setView picks the layout by the
 * direction value and fills the text and image from those fields. The public setters replace the
 * text or image later.
 */
package com.nortetor.newui.view.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortetor.newui.R;

public class HomeButton extends LinearLayout{

    private String text;
    private Drawable image;
    private TextView textView;
    private ImageView imageView;

    /**
     * This field is set only from the direction attribute, and it is read once by setView to
     * choose the layout.
     */
    private String direction;

    Context mContext;
    private View view;

    public HomeButton(Context context) {
        super(context);
        mContext = context;
        setView();
    }

    /**
     * Reads the attributes, then inflates the children. The one-argument constructor inflates the
     * top layout with no text or image.
     */
    public HomeButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        initAttrs(context,attributeSet);
        setView();
    }

    private void initAttrs(Context context, AttributeSet attributeSet ) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.HomeButton);
        text = typedArray.getString(R.styleable.HomeButton_text);
        image = typedArray.getDrawable(R.styleable.HomeButton_image);
        direction = typedArray.getString(R.styleable.HomeButton_direction);
        typedArray.recycle();
    }

    private void setView(){
        // Only the exact, case-sensitive value "left" selects the left layout; null or any other
        // value falls back to the top layout.
        if (direction != null && direction.equals("left")){
            view = LayoutInflater.from(mContext).inflate(R.layout.home_button_left, this);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.home_button_top, this);
        }
        textView = view.findViewById(R.id.home_button_text);
        imageView = view.findViewById(R.id.home_button_image);
        // If the text or image attribute was absent, null is passed here, which leaves the label
        // empty and the image blank.
        textView.setText(text);
        imageView.setImageDrawable(image);
    }

    public void setButtonImage(Drawable source) {
        imageView.setImageDrawable(source);
    }

    public void setButtonText(String text) {
        textView.setText(text);
    }
}
