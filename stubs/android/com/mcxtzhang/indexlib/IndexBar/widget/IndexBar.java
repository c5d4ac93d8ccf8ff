// Stand-in for the IndexBar library (com.github.mcxtzhang:SuspensionIndexBar): a vertical bar of the
// letters A-Z and #. setmSourceDatas turns each row's getTarget() into pinyin (pinyin4j), tags it with
// its first letter and sorts the list in place by tag ("#" last), then pinyin. With needRealIndex the
// bar shows only the letters that occur. Pressing a letter shows it in the hint view and scrolls the
// layout manager to the first row with that letter.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IndexBar extends View {
    private static final List<String> ALL_LETTERS = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> letters = new ArrayList<>(ALL_LETTERS);
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private boolean needRealIndex;
    private int headerViewCount;

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // Text colour, text size and the pressed background are fixed in this stub, while the
        // library's IndexBar reads its text size and pressed background from XML attributes.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        updateLetters();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        this.headerViewCount = headerViewCount;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (sourceDatas != null) {
            for (BaseIndexPinyinBean bean : sourceDatas) {
                String pinyin = toPinyin(bean.getTarget());
                bean.setBaseIndexPinyin(pinyin);
                String first = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1);
                bean.setBaseIndexTag(first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#");
            }
            Collections.sort(sourceDatas, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                    int tags = Integer.compare(ALL_LETTERS.indexOf(a.getSuspensionTag()),
                            ALL_LETTERS.indexOf(b.getSuspensionTag()));
                    return tags != 0 ? tags : a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
                }
            });
        }
        updateLetters();
        return this;
    }

    /** The text in upper case, each Chinese character replaced by its pinyin. */
    private static String toPinyin(String target) {
        if (target == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder pinyin = new StringBuilder();
        for (char c : target.trim().toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (readings != null && readings.length > 0) {
                pinyin.append(readings[0]);
            } else {
                pinyin.append(Character.toUpperCase(c));
            }
        }
        return pinyin.toString();
    }

    private void updateLetters() {
        if (needRealIndex) {
            letters = new ArrayList<>();
            if (mSourceDatas != null) {
                for (BaseIndexPinyinBean bean : mSourceDatas) {
                    if (!letters.contains(bean.getSuspensionTag())) {
                        letters.add(bean.getSuspensionTag());
                    }
                }
            }
        } else {
            letters = new ArrayList<>(ALL_LETTERS);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            float centerY = getPaddingTop() + cell * i + cell / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, centerY - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (letters.isEmpty()) {
                    return true;
                }
                setBackgroundColor(0x33000000);
                float cell = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                onLetterPressed(letters.get(Math.max(0, Math.min(letters.size() - 1, index))));
                return true;
            default:
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                return true;
        }
    }

    private void onLetterPressed(String letter) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (letter.equals(mSourceDatas.get(i).getSuspensionTag())) {
                mLayoutManager.scrollToPositionWithOffset(i + headerViewCount, 0);
                return;
            }
        }
    }
}
