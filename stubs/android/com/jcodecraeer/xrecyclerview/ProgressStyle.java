// Stand-in for the XRecyclerView library (com.jcodecraeer:xrecyclerview): the progress style numbers
// the callers pass. The stand-in draws a plain ProgressBar for every style.
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int SquareSpin = 4;
    public static final int BallSpinFadeLoader = 22;
}
