package app.resource;

import com.lantavik.mathematics_android.R;

/**
 * Layout ids, taken from the generated R.
 */
public final class LayoutRes {

    public static final int dialog_button_one = R.layout.dialog_button_one;
    public static final int home_activity_my_work = R.layout.home_activity_my_work;
    public static final int home_fragment_my_work = R.layout.home_fragment_my_work;
    public static final int home_fragment_my_work_rv = R.layout.home_fragment_my_work_rv;
    public static final int home_item_my_work_unfinished = R.layout.home_item_my_work_unfinished;
    public static final int item_academic_testing_chapter = R.layout.item_academic_testing_chapter;
    public static final int item_academic_testing_lesson = R.layout.item_academic_testing_lesson;
    public static final int item_academic_testing_section = R.layout.item_academic_testing_section;
    public static final int item_video_learning_chapter = R.layout.item_video_learning_chapter;
    public static final int item_video_learning_lesson = R.layout.item_video_learning_lesson;
    public static final int item_video_learning_section = R.layout.item_video_learning_section;
}
