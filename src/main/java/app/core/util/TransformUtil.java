/*
 * Derives a scale and an offset from two floats and returns them in a small mutable holder.
 */
package app.core.util;

public class TransformUtil {
    public static Transform solveTransform(float from, float to){
        // Equal inputs give 0 and 0. from 1 and to 3 give s = √2, scale ≈ 0.293 and offset ≈
        // -0.586.
        if(from==to) return new Transform(0,0);
        float s = (float) Math.sqrt((to+1)/(from+1));
        float o = (from-to)/(from*2)-1+s;
        return new Transform(-(1/s-1), o);
    }

    public static class Transform{
        public float scale,offset;
        public Transform(float s, float o){
            this.scale = s; this.offset = o;
        }
        public float getOffset() {
            return offset;
        }
        public Transform(){}
    }
}
