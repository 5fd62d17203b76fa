/*
 * Drives the home screen. Once the views are bound and the presenters exist, student info is
 * requested, and its status decides the next step. An expired token goes to the token presenter,
 * whose outcome arrives in onLoginSuccess or onLoginError. An expired login or another error shows
 * the login prompt dialog. An incomplete profile opens the completion screen, and a complete one
 * fetches the banner list, the current task and the resource list for the student's grade. The
 * login and completion screens report back through onActivityResult, and a shared Timer drives the
 * banner tasks until onDestroyView cancels it together with both presenters.
 */
package com.lantavik.home.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.core.util.DateUtil;
import app.core.util.PrefsUtil;
import com.lantavik.mathematics_android.R;
import app.ui.ids.ViewIds;
import app.presenter.StudentInfoPresenter;
import app.presenter.StudentInfoView;
import app.view.HomeBannerTask;
import app.view.HomeCoverTarget;
import app.view.TaskDashboardView;
import app.login.presenter2.TokenRefreshPresenter;
import app.login.presenter2.TokenRefreshListener;
import app.login.view2.TokenRefreshView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_base.widget.ViewPagerFix;
import com.lantavik.lib_module.response_bean.LoginResponseBean;
import com.lantavik.lib_module.response_bean.MyTaskResponseBean;
import com.lantavik.lib_module.response_bean.PublishListResponseBean;
import com.lantavik.lib_module.response_bean.ResourceListElaborateBean;
import com.lantavik.lib_module.response_bean.StudentInfoResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

@Route(path = "/home/main")
public class HomeFragment extends BaseFragment implements TaskDashboardView, TokenRefreshView {


    public SmartRefreshLayout refreshLayout;
    public ViewPagerFix bannerPager;

    public AppCompatTextView titleTv, gradeTv, nameTv, startTimeTv;
    public AutoRelativeLayout workDataLayout, noWorkLayout;
    public View videoLayout;

    public RecyclerView videoRecyclerView;

    public StudentInfoView presenter;
    /**
     * Handles token refresh rather than the banner: showStudentInfo calls its login on token
     * expiry, and the results come back through onLoginSuccess and onLoginError.
     */
    public TokenRefreshListener bannerPresenter;

    /**
     * Last successfully loaded student record, kept so that a load-more can request resources
     * again for the same grade.
     */
    public StudentInfoResponseBean.DataBean studentInfo;

    /**
     * Created lazily by showPublishList and shared by every banner task scheduled on it;
     * cancelling it in onDestroyView stops them all.
     */
    public Timer bannerTimer;

    /**
     * Gson form of the last non-empty resource list that was bound; showElaborateList compares
     * each new response against it to skip identical rebinds.
     */
    public String lastResourceJson;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // First student-info request; later ones come from pull-to-refresh, refreshData, a login
        // success and activity results.
        if (presenter != null) {
            presenter.loadStudentInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 800 comes from startLogin and 1300 from the profile-completion launch in
        // showStudentInfo. RESULT_OK reloads student info so the whole flow is checked again; any
        // other result, such as backing out, finishes the host activity.
        if (requestCode == 800 || requestCode == 1300) {
            if (resultCode == Activity.RESULT_OK) {
                if (presenter != null) {
                    presenter.loadStudentInfo();
                }
            } else {
                Objects.requireNonNull(getActivity()).finish();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_main, null);
        // bindViews must run first, because initWidgets configures the widgets it looks up.
        bindViews(view);
        initWidgets();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling the Timer discards all scheduled banner tasks, and clearing the field lets a
        // later showPublishList create a fresh one.
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
        // Nulled presenters make the presenter != null checks elsewhere skip requests once the
        // view is gone; the next onCreateView creates new ones in initWidgets.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (bannerPresenter != null) {
            bannerPresenter.onDestroy();
            bannerPresenter = null;
        }
        super.onDestroyView();
    }

    public final void initWidgets() {
        presenter = new StudentInfoPresenter(this);
        bannerPresenter = new TokenRefreshPresenter(this);

        refreshLayout.setOnRefreshListener(layout -> {
            if (presenter != null) {
                presenter.loadStudentInfo();
            }
        });
        // Load-more reloads the whole resource list for the stored grade with no page parameter,
        // and showElaborateList then skips rebinding if nothing changed.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> loadCourseByGrade());

        // Keeps two banner pages on each side of the current one attached.
        bannerPager.setOffscreenPageLimit(2);

        videoRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext(), LinearLayoutManager.VERTICAL, false));
        ((DefaultItemAnimator) videoRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The list does not take part in nested scrolling, so drags are left to its parent.
        videoRecyclerView.setNestedScrollingEnabled(false);
    }

    public final void startLogin() {
        // The route is completed by hand to get its destination class, because a result is needed
        // and startActivityForResult takes an Intent; onActivityResult matches code 800.
        Postcard card = ARouter.getInstance().build("/login/main");
        LogisticsCenter.completion(card);
        startActivityForResult(new Intent(getActivity(), card.getDestination()), 800);
    }


    public final void bindViews(View view) {

        refreshLayout = view.findViewById(ViewIds.refresh_layout);
        bannerPager = view.findViewById(ViewIds.banner);

        view.findViewById(ViewIds.video_learning_rl).setOnClickListener(v -> ARouter.getInstance().build("/home/video_learning").navigation());
        view.findViewById(ViewIds.tv_load_more_message).setOnClickListener(v -> ARouter.getInstance().build("/home/video_learning").navigation());
        view.findViewById(ViewIds.academic_testing_rl).setOnClickListener(v -> ARouter.getInstance().build("/home/academic_testing").navigation());
        view.findViewById(ViewIds.my_class_rl).setOnClickListener(v -> ARouter.getInstance().build("/home/my_class").navigation());
        view.findViewById(ViewIds.work_rl).setOnClickListener(v -> ARouter.getInstance().build("/home/my_work").navigation());
        // Both front-end tiles open the same route with a bundled asset page as the url extra,
        // differing only in the page fragment.
        view.findViewById(ViewIds.thousand_exam_rl).setOnClickListener(v -> ARouter.getInstance().build("/front_end/main").withString("url", "file:///android_asset/index.html#/hsx-api/qfjc.html").navigation());
        view.findViewById(ViewIds.waiting_for_exercise_rl).setOnClickListener(v -> ARouter.getInstance().build("/front_end/main").withString("url", "file:///android_asset/index.html#/hsx-api/dnlzt.html").navigation());

        titleTv = view.findViewById(ViewIds.title_tv);
        gradeTv = view.findViewById(ViewIds.grade_tv);
        nameTv = view.findViewById(ViewIds.name_tv);
        startTimeTv = view.findViewById(ViewIds.start_time_tv);

        workDataLayout = view.findViewById(ViewIds.layout_work_data);
        noWorkLayout = view.findViewById(ViewIds.layout_home_no_work);


        videoLayout = view.findViewById(ViewIds.video_rl);

        videoRecyclerView = view.findViewById(ViewIds.video_recycler_view);

    }

    @Override
    public void release() {

        // Drops the presenters like onDestroyView does, but leaves the banner timer running.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (bannerPresenter != null) {
            bannerPresenter.onDestroy();
            bannerPresenter = null;
        }

    }

    /**
     * Public reload entry; it does nothing after the presenters have been released.
     */
    public void refreshData() {
        if (presenter != null) {
            presenter.loadStudentInfo();
        }
    }

    @Override
    public void onLoginError(String message) {
        // Any failure of the token refresh falls back to the full login screen.
        startLogin();
    }

    @Override
    public void showError(String error) {
        // Reuses the login prompt dialog, putting the error text in its text view.
        AppCompatTextView tv = (AppCompatTextView) loginPromptDialog.getHolderView().findViewById(ViewIds.tv);
        tv.setText(error);
        loginPromptDialog.show();
    }

    @Override
    public void onLoginSuccess(LoginResponseBean bean) {
        // On success both tokens are saved to preferences before student info is requested again;
        // a missing bean or a non-success status opens the login screen.
        if (bean != null && "success".equalsIgnoreCase(bean.getStatus())) {
            String token = bean.getData().getToken();
            PrefsUtil.putString(BaseApplication.getContext(), "token.String", token);
            String refreshToken = bean.getData().getRefreshToken();
            PrefsUtil.putString(BaseApplication.getContext(), "refresh_token.String", refreshToken);
            if (presenter != null) {
                presenter.loadStudentInfo();
            }
        } else {
            startLogin();
        }
    }

    @Override
    public void showStudentInfo(StudentInfoResponseBean bean) {
        // Status strings are compared case-insensitively. A token expiry tries a refresh, a login
        // expiry or token error prompts a new login, success continues loading, and anything else
        // shows the server message or a generic error.
        if (bean != null && "token_expire".equalsIgnoreCase(bean.getStatus())) {
            bannerPresenter.login();
        } else if (bean != null && ("login_expire".equalsIgnoreCase(bean.getStatus()) || "token_error".equalsIgnoreCase(bean.getStatus()))) {
            AppCompatTextView tv = (AppCompatTextView) loginPromptDialog.getHolderView().findViewById(ViewIds.tv);
            tv.setText("登录状态已过期，请重新登录");
            loginPromptDialog.show();
        } else if (bean != null && "success".equalsIgnoreCase(bean.getStatus())) {
            studentInfo = bean.getData();

            int grade = studentInfo.getGrade();
            String realname = studentInfo.getRealName();
            int sex = studentInfo.getSex();

            // Grade and name are saved to preferences before the completeness check, so they are
            // stored even when the profile is incomplete.
            PrefsUtil.putInt(BaseApplication.getContext(), "grade.String", grade);
            PrefsUtil.putString(BaseApplication.getContext(), "realname.String", realname);

            // A grade of -1, an empty name or a sex of -1 counts as incomplete. The current values
            // go along as extras, and the 1300 result triggers a reload that repeats this check.
            if (grade == -1 || TextUtils.isEmpty(realname) || -1 == sex) {
                Postcard card = ARouter.getInstance().build("/complete_information/main").withString("name", realname).withInt("sex", sex).withInt("grade", grade);
                LogisticsCenter.completion(card);
                Intent intent = new Intent(getActivity(), card.getDestination());
                // An Intent built by hand does not carry the postcard's extras, so they are copied
                // over.
                intent.putExtras(card.getExtras());
                startActivityForResult(intent, 1300);
            } else {

                // The banner list is requested only while the pager has no adapter, so refreshes
                // neither rebuild the banner nor schedule another timer task.
                if (bannerPager.getAdapter() == null) {
                    if (presenter != null) {
                        presenter.loadPublishList();
                    }
                }
                if (presenter != null) {
                    presenter.loadMyTasks();
                }
                loadCourseByGrade();
            }
        } else if (bean != null && !TextUtils.isEmpty(bean.getMessage())) {
            AppCompatTextView tv = (AppCompatTextView) loginPromptDialog.getHolderView().findViewById(ViewIds.tv);
            tv.setText(bean.getMessage());
            loginPromptDialog.show();
        } else {
            AppCompatTextView tv = (AppCompatTextView) loginPromptDialog.getHolderView().findViewById(ViewIds.tv);
            tv.setText("服务器访问异常，请稍后再试一下，谢谢");
            loginPromptDialog.show();
        }
    }

    public final void loadCourseByGrade() {
        if (presenter != null && studentInfo != null) {
            // studentInfo is set only by a successful showStudentInfo. A load-more before that
            // only finishes the load-more indicator.
            presenter.loadResourceList(studentInfo.getGrade());
        } else {
            refreshLayout.finishLoadMore(0);
        }
    }

    @Override
    public void showMyTasks(MyTaskResponseBean bean) {
        if (bean != null && "success".equalsIgnoreCase(bean.getStatus())) {
            MyTaskResponseBean.DataBean data = bean.getData();

            // An answer id of -1 means there is no current task, so the empty-state layout is
            // shown; a non-success response leaves both layouts as they were.
            if (-1 == data.getAnswerId()) {
                workDataLayout.setVisibility(View.GONE);
                noWorkLayout.setVisibility(View.VISIBLE);
            } else {
                workDataLayout.setVisibility(View.VISIBLE);
                noWorkLayout.setVisibility(View.GONE);

                startTimeTv.setText(String.format("%s——%s", DateUtil.formatMonthDayTime(data.getCreateTime()), DateUtil.formatMonthDayTime(data.getEndTime())));
                gradeTv.setText(data.getBookName() == null ? "" : data.getBookName());
                nameTv.setText(data.getTeacherName() == null ? "" : data.getTeacherName());
                titleTv.setText(data.getTaskName() != null ? data.getTaskName() : "");
            }
        }
    }

    @Override
    public void showPublishList(PublishListResponseBean bean) {
        // Only a success response with at least one entry touches the banner; otherwise the pager
        // keeps its state and no task is scheduled.
        if (bean != null && "success".equalsIgnoreCase(bean.getStatus())) {
            if (bean.getData() != null) {
                List<PublishListResponseBean.DataBeanX.DataBean> data = bean.getData().getData();
                if (data != null && data.size() > 0) {
                    // The first entry's image is also loaded as a Bitmap into a HomeCoverTarget
                    // built with this fragment.
                    RequestBuilder<Bitmap> builder = Glide.with(BaseApplication.getContext()).asBitmap();
                    builder.load(data.get(0).getImgUrl());
                    builder.into(new HomeCoverTarget(this));
                    bannerPager.setAdapter(new MyAdapter(data));
                    // Each call schedules another HomeBannerTask on the shared timer, first run
                    // after 5000 ms and then every 5000 ms.
                    HomeBannerTask task = new HomeBannerTask(this);
                    if (bannerTimer == null) {
                        bannerTimer = new Timer();
                    }
                    bannerTimer.schedule(task, 5000L, 5000L);
                }
            }
        }
    }

    @Override
    public void showElaborateList(ResourceListElaborateBean bean) {
        // Both indicators stop with no delay before any check, so a failed or unchanged response
        // still ends a pull-to-refresh or load-more.
        refreshLayout.finishRefresh(0);
        refreshLayout.finishLoadMore(0);

        if (bean != null && "success".equalsIgnoreCase(bean.getStatus())) {
            ResourceListElaborateBean.DataBeanX data = bean.getData();

            // The data section is serialized with Gson so that it can be compared with the last
            // bound response.
            String json = new Gson().toJson(data);

            // Skip rebinding when the list is unchanged since the last response
            if (!TextUtils.isEmpty(lastResourceJson) && lastResourceJson.equals(json)) {
                return;
            }

            List<ResourceListElaborateBean.DataBeanX.DataBean> list = data.getData();

            // An empty or missing list keeps the previous list and lastResourceJson, so the next
            // non-empty response is compared against the last one shown.
            if (list != null && list.size() > 0) {
                videoLayout.setVisibility(View.VISIBLE);
                lastResourceJson = json;

                // Fresco's memory caches are cleared each time a new list is bound, just before
                // the new adapter replaces the old one.
                com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearMemoryCaches();
                MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(list);
                videoRecyclerView.setAdapter(adapter);
            }
        }
    }

    /**
     * Static accessors expose the resumed flag and the banner pager to code that holds a fragment
     * reference.
     */
    public static boolean isPageResumed(HomeFragment fragment) {
        return fragment.resumed;
    }

    /**
     * True between onResume and onPause, false otherwise.
     */
    public boolean resumed;

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    public static ViewPagerFix getBannerPager(HomeFragment fragment) {
        return fragment.bannerPager;
    }

    public class MyAdapter extends PagerAdapter {

        /**
         * One view per banner entry, all built up front and reused by instantiateItem, so the
         * pager never inflates on demand.
         */
        public ArrayList<SimpleDraweeView> pages;

        public MyAdapter(List<PublishListResponseBean.DataBeanX.DataBean> data) {
            // An exception while building stops the loop and is logged, and pages keeps the views
            // built so far, so getCount counts only those.
            try {
                pages = new ArrayList<>();
                PublishListResponseBean.DataBeanX.DataBean bean;
                int count = data.size();
                for (int i = 0; i < count; i++) {
                    bean = data.get(i);
                    SimpleDraweeView view = (SimpleDraweeView) View.inflate(BaseApplication.getContext(), R.layout.home_item_main_banner, null);
                    view.setImageURI(bean.getImgUrl());

                    String path = bean.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        // Entries with an empty path are not clickable; the others open the web
                        // route with the path as the url.
                        view.setOnClickListener(v -> ARouter.getInstance().build("/web/main").withString("url", path).navigation());
                    }
                    pages.add(view);
                }
            } catch (Exception e) {
                Log.e("wvrgfbwqgnsajdbaf", "Exception: " + e.getMessage());
            }
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so identity is the match.
            return view == o;
        }

        @Override
        public SimpleDraweeView instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView view = pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pages for the next instantiateItem.
            container.removeView((SimpleDraweeView) object);
        }
    }

    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.VideoViewHolder> {

        /**
         * Holds its own list, so later structural changes to the response list do not change the
         * adapter.
         */
        public ArrayList<ResourceListElaborateBean.DataBeanX.DataBean> items = new ArrayList<>();

        public MyRecyclerViewAdapter(List<ResourceListElaborateBean.DataBeanX.DataBean> items) {
            this.items.addAll(items);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {

            final ResourceListElaborateBean.DataBeanX.DataBean dataBean = items.get(position);

            // A click opens the detail route with this item's resource id.
            holder.itemLayout.setOnClickListener(v -> ARouter.getInstance().build("/home/video_learning_detail").withInt("resource_id", dataBean.getResourceId()).navigation());

            String cover = dataBean.getCoverUrl();
            // An empty cover URL falls back to the bundled placeholder drawable.
            com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder
                    .newBuilderWithSource(TextUtils.isEmpty(cover) ? com.facebook.common.util.UriUtil.getUriForResourceId(R.drawable.ic_video_holder) : Uri.parse(cover))
                    .build();
            com.facebook.drawee.controller.AbstractDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
            controllerBuilder.setImageRequest(request);

            com.facebook.drawee.backends.pipeline.PipelineDraweeController controller = (com.facebook.drawee.backends.pipeline.PipelineDraweeController) ((com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder) controllerBuilder).build();
            holder.coverView.setController(controller);

            holder.titleView.setText(dataBean.getResourceName());

            // A video time of -1 means there is no duration, and the label is hidden.
            if (-1 != dataBean.getVideoTime()) {
                final StringBuilder builder = new StringBuilder();

                // Duration is split into hours, minutes and seconds. Example: 3725 gives hour 1,
                // minute 2 and second 5, shown as "01:02:05".
                long hour = dataBean.getVideoTime() / 3600;
                if (hour > 0) {
                    if (hour < 10) {
                        builder.append("0");
                    }
                    builder.append(hour);
                    builder.append(":");
                }
                long minute = (dataBean.getVideoTime() % 3600) / 60;
                // Minutes are printed when nonzero or after an hour part, so 3605 gives
                // "01:00:05". With no hours, 65 gives "01:05" and 45 gives just "45".
                if (minute > 0 || !TextUtils.isEmpty(builder)) {
                    if (minute < 10) {
                        builder.append("0");
                    }
                    builder.append(minute);
                    builder.append(":");
                }
                long second = dataBean.getVideoTime() % 60;
                // A duration of 0 prints nothing, leaving the label visible but empty.
                if (second > 0 || !TextUtils.isEmpty(builder)) {
                    if (second < 10) {
                        builder.append("0");
                    }
                    builder.append(second);
                }
                holder.durationView.setText(builder.toString());
                holder.durationView.setVisibility(View.VISIBLE);
            } else {
                holder.durationView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(dataBean.getLecturer())) {
                holder.sourceView.setText(dataBean.getLecturer());
                holder.sourceIcon.setVisibility(View.VISIBLE);
                holder.sourceView.setVisibility(View.VISIBLE);
            } else {
                holder.sourceIcon.setVisibility(View.GONE);
                holder.sourceView.setVisibility(View.GONE);
            }

            String chapter = dataBean.getChapterSectionPathName();

            if (!TextUtils.isEmpty(chapter)) {
                // Only the text before the first ">" is shown, so "A>B>C" shows "A"; a path
                // without ">" hides the label.
                int index = chapter.indexOf(">");
                if (index != -1) {
                    holder.typeView.setText(chapter.substring(0, index));
                    holder.typeView.setVisibility(View.VISIBLE);
                } else {
                    holder.typeView.setVisibility(View.GONE);
                }
            } else {
                holder.typeView.setVisibility(View.GONE);
            }
        }

        @NonNull
        @Override
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached, since
            // RecyclerView attaches it.
            View itemView = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.home_item_main_video, parent, false);
            return new VideoViewHolder(itemView);
        }

        class VideoViewHolder extends RecyclerView.ViewHolder {

            public View itemLayout;
            public SimpleDraweeView coverView;
            public AppCompatTextView titleView;
            public AppCompatTextView durationView;
            public View sourceIcon;
            public AppCompatTextView sourceView;
            public AppCompatTextView typeView;

            VideoViewHolder(View view) {
                super(view);
                com.zhy.autolayout.utils.AutoUtils.autoSize(view);

                itemLayout = view.findViewById(ViewIds.item_rl);
                coverView = view.findViewById(ViewIds.drawee_view);
                titleView = view.findViewById(ViewIds.title_tv);
                durationView = view.findViewById(ViewIds.time_tv);
                sourceIcon = view.findViewById(ViewIds.source_iv);
                sourceView = view.findViewById(ViewIds.source_tv);
                typeView = view.findViewById(ViewIds.type_tv);
            }
        }
    }
}
