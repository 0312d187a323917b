/*
 * Mutable set of four direction values that DirectionBar fills and passes to its listener.
 */
package com.zt.station.features.setEndStation.view;

/**
 * 方向手柄的控制回调
 * 其动作的上，下，左，右四个偏移量
 */
public class DirectionOffset {
    /**
     * 方向上的偏移量
     */
    public double up;
    public double down;
    public double left;
    public double right;

    public void reset() {
        this.up = 0;
        this.down = 0;
        this.left = 0;
        this.right = 0;
    }

    /**
     * True if any side is zero. After a DirectionBar move, at least two sides are always zero.
     */
    public boolean hasEmptySide() {
        return up == 0 || down == 0 || left == 0 || right == 0;
    }

    @Override
    public String toString() {
        return "前： " + up + "，后：" + " " + down + "，左： " + left + "，右：" + right;
    }
}
