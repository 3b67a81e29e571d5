/*
 * Vector arithmetic on Point's x and y. Each operation returns a new Vector and leaves this one as
 * it was, so calls can be chained.
 */
package com.nortetor.algorithm.geometry;

public class Vector extends Point {

    public Vector(Point begin, Point end) {
        // The components are end minus begin. For example, begin (1,2) and end (4,6) give (3,4).
        super(end.x - begin.x, end.y - begin.y);
    }

    public Vector(double x, double y) {
        super(x, y);
    }

    public Vector add(Point vector) {
        return new Vector(x + vector.x, y + vector.y);
    }

    public Vector sub(Point vector) {
        return new Vector(x - vector.x, y - vector.y);
    }

    public Vector mult(double scalar) {
        return new Vector(x * scalar, y * scalar);
    }

    // 点积
    double dot(Vector v) {
        return this.x * v.x + this.y * v.y;
    }

    Vector scale(double len) {
        return new Vector(x * len, y * len);
    }

    // 叉积
    double cross(Vector v) {
        return this.x * v.y - this.y * v.x;
    }

    // 求x^2+y^2
    double norm2() {
        return this.x * this.x + this.y * this.y;
    }

    // 对该向量取反
    Vector reverse() {
        return new Vector(-this.x, -this.y);
    }

    // 对向量单位化
    Vector normalize() {
        // This divides by the length: for (3,4), norm2 is 25, so the result is (0.6,0.8). A zero
        // vector gets NaN components.
        return this.scale(1 / Math.sqrt(this.norm2()));
    }

}
