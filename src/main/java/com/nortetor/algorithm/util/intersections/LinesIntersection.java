package com.nortetor.algorithm.util.intersections;

import com.nortetor.algorithm.geometry.Line;
import com.nortetor.algorithm.geometry.Point;

public class LinesIntersection{
    public static Point findIntersection(Line line1, Line line2)
    {
        /**
         * <pre>
         * 记平面上有两直线
         * 	直线line1 : A1*x + B1*y + C1 = 0;
         * 	直线line2 : A2*x + B2*y + C2 = 0;
         *  这里有个问题,如何判断两直线不是重合呢...
         * 因为我们添加了检查,可以认为直线是有效的.
         * 如果对两直线也要做检查的话,则必须有点的其他数据结构来配合
         *  一般的PointF是笛卡尔坐标系的,当A ,B 无法同时为0时,是一个合法直线
         *  当点为齐次坐标,要看当A,B都为0时,C是0还是1.
         * 所以添加检查
         * </pre>
         */
        if (line1.equals(line2)) {
            return null;
        }

        double a1 = line1.getA();
        double b1 = line1.getB();
        double c1 = line1.getC();
        double a2 = line2.getA();
        double b2 = line2.getB();
        double c2 = line2.getC();


        // 现在,点P0为两直线交点,则有:
        //
        // 将该矩阵行变换处理可得
        // 当 (A1*B2 - A2*B1)!= 0
        // x = (B1*C2 - B2*C1)/(A1*B2 - A2*B1);
        // y = (A2*C1 - A1*C2)/(A1*B2 - A2*B1);
        // s.t.
        // A1*B2 - A2*B1 = 0时无解;



        double deliv = a1 * b2 - a2 * b1;
        double dex1 = b1 * c2 - b2 * c1;
        double dey1 = a2 * c1 - a1 * c2;


        double x0 = dex1 / deliv;
        double y0 = dey1 / deliv;

        return new Point(x0, y0);

    }

}
