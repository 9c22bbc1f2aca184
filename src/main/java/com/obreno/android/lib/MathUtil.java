package com.obreno.android.lib;

import android.graphics.PointF;

/**
 * 提供一些简单的数学计算方法，如两点间距离公式，求圆心与线的交点等
 */
public class MathUtil {

    /**
     * 计算两点之间的距离
     *
     * @param point1 点p1
     * @param point2 点p2
     * @return 两点间的距离
     */
    public static float getTwoPointDistance(PointF point1,PointF point2) {
        return (float) Math.sqrt(Math.pow(point1.x - point2.x, 2) + Math.pow(point1.y - point2.y, 2));
    }

    /**
     * 计算直线的斜率
     *
     * @param x0 点p0的x坐标
     * @param x1 点p1的x坐标
     * @param y0 点p0的y坐标
     * @param y1 点p1的y坐标
     * @return 直线的斜率
     */
    public static Float getLineSlope(float x0, float x1, float y0, float y1) {
        // A vertical line has no slope, so null is returned instead of dividing by zero.
        if (0.0f == x1 - x0)
            return null;
        return (y1 - y0) / (x1 - x0);
    }

    /**
     * Same rule as above: equal x coordinates return null.
     */
    public static Float getLineSlope(PointF point1, PointF point2) {
        if (0.0f == point2.x - point1.x)
            return null;
        return (point2.y - point1.y) / (point2.x - point1.x);
    }


    /**
     * 获取p1p2的中点
     *
     * @param p1 点p1
     * @param p2 点p2
     * @return 中点的坐标
     */
    public static PointF getMiddlePoint(PointF p1, PointF p2) {
        return new PointF((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
    }

    /**
     * 计算一个圆心和一条直线的两个交点
     *
     * @param pCircleCenter 圆心的坐标
     * @param fRadius       半径
     * @param rLineSlope    直线的斜率
     * @return 返回处理结果
     */
    public static PointF[] getIntersectionPoints(PointF pCircleCenter, float fRadius, Float rLineSlope) {
        // The two points lie fRadius from the center, perpendicular to a line of slope rLineSlope.
        // With center (0,0) and radius 5, slope 0 gives (0,-5) and (0,5), while a null slope gives
        // (5,0) and (-5,0).
        PointF[] pReturn = new PointF[2];
        float fOffsetX = fRadius;
        float fOffsetY = 0.0f;

        if (rLineSlope != null) {
            float fRadian = (float) Math.atan(rLineSlope);
            fOffsetX = (float) (Math.sin(fRadian) * fRadius);
            fOffsetY = (float) (Math.cos(fRadian) * fRadius);
        }

        pReturn[0] = new PointF(pCircleCenter.x + fOffsetX, pCircleCenter.y - fOffsetY);
        pReturn[1] = new PointF(pCircleCenter.x - fOffsetX, pCircleCenter.y + fOffsetY);

        return pReturn;
    }

}
