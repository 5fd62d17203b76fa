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
    public static final int home_activity_join_class = R.layout.home_activity_join_class;
    public static final int home_activity_main = R.layout.home_activity_main;
    public static final int home_activity_my_class = R.layout.home_activity_my_class;
    public static final int home_activity_my_class_detail = R.layout.home_activity_my_class_detail;
    public static final int home_activity_my_class_qr = R.layout.home_activity_my_class_qr;
    public static final int home_fragment_join_class = R.layout.home_fragment_join_class;
    public static final int home_fragment_main = R.layout.home_fragment_main;
    public static final int home_fragment_my_class = R.layout.home_fragment_my_class;
    public static final int home_fragment_my_class_detail = R.layout.home_fragment_my_class_detail;
    public static final int home_fragment_my_class_qr = R.layout.home_fragment_my_class_qr;
    public static final int home_item_main_banner = R.layout.home_item_main_banner;
    public static final int home_item_main_video = R.layout.home_item_main_video;
    public static final int home_item_my_class = R.layout.home_item_my_class;
    public static final int home_item_my_class_detail_student = R.layout.home_item_my_class_detail_student;
    public static final int item_video_learning_chapter = R.layout.item_video_learning_chapter;
    public static final int item_video_learning_lesson = R.layout.item_video_learning_lesson;
    public static final int item_video_learning_section = R.layout.item_video_learning_section;
    public static final int home_activity_video_learning = R.layout.home_activity_video_learning;
    public static final int home_activity_video_learning_detail = R.layout.home_activity_video_learning_detail;
    public static final int home_activity_video_learning_search = R.layout.home_activity_video_learning_search;
    public static final int home_fragment_video_learning = R.layout.home_fragment_video_learning;
    public static final int home_fragment_video_learning_detail_new = R.layout.home_fragment_video_learning_detail_new;
    public static final int home_fragment_video_learning_search = R.layout.home_fragment_video_learning_search;
    public static final int home_item_academic_testing = R.layout.home_item_academic_testing;
    public static final int home_item_history_search = R.layout.home_item_history_search;
    public static final int home_item_video_learning_comment = R.layout.home_item_video_learning_comment;
    public static final int home_item_video_learning_my_comment_star = R.layout.home_item_video_learning_my_comment_star;
    public static final int home_item_video_learning_search_result = R.layout.home_item_video_learning_search_result;
    public static final int home_item_video_learning_star = R.layout.home_item_video_learning_star;
    public static final int layout_cover = R.layout.layout_cover;
    public static final int pop = R.layout.pop;
}
