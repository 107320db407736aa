/*
 * Supplies the intro slides to a ViewPager, pairing each of three fixed images with the string at
 * the same index in the slide_texts array. Each page is a plain view inflated and added to the
 * container in instantiateItem and removed again in destroyItem.
 */
package com.fenlatec.shibainurewards.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenlatec.shibainurewards.R;

public class SliderAdapter extends PagerAdapter {

    private Context context;
    /**
     * The page count comes from this array, so slide_texts needs at least three entries or
     * texts[position] throws.
     */
    private int[] images = {R.drawable.intro_first, R.drawable.intro_second, R.drawable.intro_third};
    private String[] texts;

    public SliderAdapter(Context context) {
        this.context = context;
        texts = context.getResources().getStringArray(R.array.slide_texts);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_slider, container, false);
        ((ImageView) view.findViewById(R.id.imageView)).setImageResource(images[position]);
        ((TextView) view.findViewById(R.id.textView)).setText(texts[position]);
        // The view is inflated unattached and added here, because a PagerAdapter must add the page
        // to the container itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
