// Stand-in for cheekiat SlideView (cheekiat.slideview), not served by Maven Central.
package cheekiat.slideview;

public interface OnFinishListener {
    void onFinish();
}
