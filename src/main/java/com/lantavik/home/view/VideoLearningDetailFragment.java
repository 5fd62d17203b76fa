/*
 * Screen for one video resource: a video player, chapter titles, the lecturer's name, a favourite
 * toggle, a visit count, star ratings and a list of other users' comments. Setup starts in
 * onCreateView, which injects resourceId, binds views and builds the player and the presenter.
 * onActivityCreated then fires four loads whose results come back through the show* callbacks.
 * showResourceInfo in turn requests the token URL, and showTokenUrl is what finally hands the
 * stream to the player. Playback progress drives completion reports, a one-minute timer reports
 * viewing progress, and onDestroyView cancels that timer and drops the presenter so later
 * callbacks make no requests.
 */
package com.lantavik.home.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.DateUtil;
import app.core.util.ScreenUtil;
import com.lantavik.mathematics_android.R;
import app.ui.ids.ViewIds;
import app.presenter.ResourceView;
import app.presenter.ResourcePresenter;
import app.view.VideoBackClickListener;
import app.view.VideoPlayerListener;
import app.view.VideoProgressTask;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.GetTokenUrlResponseBean;
import com.lantavik.lib_module.response_bean.GradeScoreResponseBean;
import com.lantavik.lib_module.response_bean.ResourceInfoResponseBean;
import com.lantavik.lib_module.response_bean.ResourceScoreListResponseBean;
import com.lantavik.lib_module.response_bean.ResourceScoreResponseBean;
import com.lantavik.lib_module.response_bean.ResourceViewResponseBean;
import com.lantavik.lib_module.response_bean.VisitCountResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicInteger;

@Route(path = "/home/fragment_video_learning_detail")
public class VideoLearningDetailFragment extends BaseFragment implements app.view.ResourceView {
    public AppCompatImageView coverImage;
    public AppCompatTextView titleView;
    public AppCompatTextView subTitleView;
    public StandardGSYVideoPlayer videoPlayer;
    public View favouriteView;
    public AppCompatTextView nameView;
    public AutoLinearLayout studentStarLayout;
    public AutoLinearLayout myStarLayout;
    public RecyclerView recyclerView;
    @Autowired(name = "resource_id")
    public int resourceId;
    public ResourceView presenter;
    public View coverView;
    public AppCompatTextView visitCountView;
    public CardView commentCard;
    /**
     * The five stars of the user's own rating, indexed 0 to 4. They are rebuilt on every showScore
     * and read by the rating click handlers.
     */
    public AppCompatImageView[] myStarViews;
    /**
     * Set once the presenter confirms a view record; it is never cleared here.
     */
    public boolean viewRecorded;
    public Timer timer;
    /**
     * Guards the near-end completion report so it goes out once per fragment instance.
     */
    public boolean finishReported = false;
    /**
     * The last progress percentage seen below 99, or 99 after the finish report. A seek back below
     * 99 lowers it, so reaching 99 again reports again.
     */
    public int lastProgress;
    public String videoUrl;

    public static StandardGSYVideoPlayer getVideoPlayer(VideoLearningDetailFragment fragment) {
        return fragment.videoPlayer;
    }

    public static boolean isViewRecorded(VideoLearningDetailFragment fragment) {
        return fragment.viewRecorded;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Without the presenter (it is dropped in onDestroyView) none of the loads are made.
        if (presenter != null) {
            presenter.loadResourceInfo(resourceId);
            presenter.loadResourceScore(resourceId);
            // Page number derived from the comments already held, with 10 per page. With 0 items
            // it is ceil(0) + 1 = 1; with 15 items it is ceil(1.5) + 1 = 3.
            presenter.loadScoreList(resourceId, (int) (Math.ceil(recyclerView.getAdapter().getItemCount() * 1f / 10) + 1), 10);
            presenter.loadVisitCount(resourceId);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment_video_learning_detail_new, null);
        // Injection must come before initViews and initPlayer so resourceId is set before any
        // handler or presenter call uses it.
        ARouter.getInstance().inject(this);
        initViews(view);
        initPlayer();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player the GSY manager holds, not only this fragment's.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        // Stops the periodic progress task before the views it depends on go away.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    public final void initViews(View view) {

        view.findViewById(ViewIds.arrow_left_iv).setOnClickListener(v -> Objects.requireNonNull(getActivity()).onBackPressed());
        // The cover layout is inflated on its own and later becomes the player's thumbnail rather
        // than part of the fragment layout.
        coverView = getLayoutInflater().inflate(R.layout.layout_cover, null);
        coverImage = coverView.findViewById(ViewIds.iv_cover);
        titleView = view.findViewById(ViewIds.title_tv);
        subTitleView = view.findViewById(ViewIds.sub_title_tv);
        visitCountView = view.findViewById(ViewIds.visit_count_tv);
        commentCard = view.findViewById(ViewIds.comment_cv);
        favouriteView = view.findViewById(ViewIds.favourite_iv);
        // The selected state flips locally first, and then the new value is sent: 0 when
        // un-favouriting and 1 when favouriting. With no presenter only the local state changes.
        favouriteView.setOnClickListener(v -> {
            if (v.isSelected()) {
                v.setSelected(false);
                if (presenter != null)
                    presenter.updateVideoCollection(0, resourceId);
            } else {
                v.setSelected(true);
                if (presenter != null)
                    presenter.updateVideoCollection(1, resourceId);
            }
        });
        videoPlayer = view.findViewById(ViewIds.video_player);
        nameView = view.findViewById(ViewIds.name_tv);
        studentStarLayout = view.findViewById(ViewIds.student_comment_star_ll);
        myStarLayout = view.findViewById(ViewIds.my_comment_star_ll);
        recyclerView = view.findViewById(ViewIds.rv);
    }

    public final void initPlayer() {
        // Real display width, used to size the player before any video is set up.
        int screenWidth = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext()).widthPixels;
        // The presenter is created here, so initViews must run first and onActivityCreated can
        // rely on it.
        presenter = new ResourcePresenter(this);
        coverImage.setImageResource(R.drawable.ic_video_holder);
        videoPlayer.setThumbImageView(coverView);
        videoPlayer.setThumbPlay(true);
        //按屏幕宽度以16:9设置播放器尺寸
        videoPlayer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.5625f)));
        //是否一直循环播放
        videoPlayer.setLooping(false);

        //视频播放状态的监听回调
        videoPlayer.setVideoAllCallBack(new VideoPlayerListener(this));

        //隐藏GSY内置的返回按钮
        videoPlayer.getBackButton().setVisibility(View.GONE);
        //返回按钮的点击监听
        videoPlayer.getBackButton().setOnClickListener(new VideoBackClickListener(this));
        videoPlayer.getCurrentPlayer().setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
            Log.d("时长", "时长：" + currentPosition + "  " + lastProgress);

            //距结束不足10秒时只上报一次
            if ((duration - currentPosition) <= 10 * 1000 && !finishReported) {
                finishReported = true;
                if (presenter != null) {
                    presenter.completeVideo(resourceId);
                }
            }
            // The finish report triggers only on the first tick at 99 after a lower value.
            // Repeated 99 ticks fail the 99 > lastProgress test, and the periodic timer is
            // cancelled at that point.
            if (progress == 99) {
                if (progress > lastProgress) {
                    lastProgress = 99;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (presenter != null) {
                        presenter.finishResourceView(resourceId);
                    }
                }
            } else {
                lastProgress = progress;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext(), RecyclerView.VERTICAL, false));
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is installed here, before onActivityCreated reads its item count for the
        // first page number.
        recyclerView.setAdapter(new MyRecyclerViewAdapter());
    }


    @Override
    public void showMessage(String msg) {
        ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv)).setText(msg);
        errorDialog.show();
    }

    @Override
    public void showError(String error) {
        ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv)).setText(error);
        errorDialog.show();
    }

    @Override
    public void showTokenUrl(GetTokenUrlResponseBean result) {
        // A null result or a status other than "success" shows the server's message when there is
        // one, and the fixed fallback text otherwise.
        if (result == null || !"success".equalsIgnoreCase(result.getStatus())) {
            if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv)).setText(result.getMessage());
                errorDialog.show();
            } else {
                ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv)).setText("服务器访问异常，请稍后再试一下，谢谢");
                errorDialog.show();
            }
            return;
        }
        List<GetTokenUrlResponseBean.DataBeanX.DataBean> dataBeans = result.getData().getData();

        if (dataBeans != null && dataBeans.size() > 0) {
            // Only the first entry's token URL is used; the fullscreen button is bound only once a
            // playable URL exists.
            GetTokenUrlResponseBean.DataBeanX.DataBean dataBean = dataBeans.get(0);
            videoPlayer.getFullscreenButton().setOnClickListener(view -> videoPlayer.startWindowFullscreen(getActivity(), false, true));
            videoUrl = dataBean.getTokenUrl();
            // Sets up the player with the token URL; an empty or null data list shows the fallback
            // text instead.
            videoPlayer.setUp(videoUrl, true, null);
        } else {
            ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv)).setText("服务器访问异常，请稍后再试一下，谢谢");
            errorDialog.show();
        }
    }

    @Override
    public void showResourceInfo(ResourceInfoResponseBean result) {
        if (result == null || !"success".equalsIgnoreCase(result.getStatus())) {
            if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv)).setText(result.getMessage());
                errorDialog.show();
            } else {
                ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv)).setText("服务器访问异常，请稍后再试一下，谢谢");
                errorDialog.show();
            }
            return;
        }

        ResourceInfoResponseBean.DataBean dataBean = result.getData();
        if (dataBean != null) {
            String chapterInfo = dataBean.getChapterSectionPathName();
            String chapterName = "";
            String sectionName = null;
            // Splits the path at the first '>'. "Ch1>Sec2" gives the title "Ch1" and the subtitle
            // "Sec2". Without a '>', the title is empty and the subtitle is null.
            if (!TextUtils.isEmpty(chapterInfo)) {
                int index = chapterInfo.indexOf(">");
                if (index != -1) {
                    chapterName = chapterInfo.substring(0, index);
                    sectionName = chapterInfo.substring(index + 1);
                }
            }
            titleView.setText(chapterName);
            subTitleView.setText(sectionName);
            favouriteView.setSelected(dataBean.isCollect());
            nameView.setText(dataBean.getLecturer());
            // This is the second step of the load chain: the resource path from this response is
            // what showTokenUrl turns into a playable URL.
            if (presenter != null)
                presenter.loadTokenUrl(dataBean.getResourcePath());
        } else {
            ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv)).setText("服务器访问异常，请稍后再试一下，谢谢");
            errorDialog.show();
        }
    }

    @Override
    public void showResourceView(ResourceViewResponseBean result) {
        // Only a successful view record starts the timer. The null check keeps repeated successes
        // from stacking tasks; the first run is after 60 s and then every 60 s.
        if (result != null && "success".equalsIgnoreCase(result.getStatus())) {
            if (timer == null) {
                timer = new Timer();
                VideoProgressTask videoProgressTask = new VideoProgressTask(this);
                timer.scheduleAtFixedRate(videoProgressTask, 1000 * 60, 1000 * 60);
            }
            viewRecorded = true;
        }
    }

    @Override
    public void showScoreList(ResourceScoreListResponseBean result) {
        if (result != null && "success".equalsIgnoreCase(result.getStatus())) {
            // Appends rather than replaces, so the adapter size keeps growing and feeds the next
            // page number.
            List<ResourceScoreListResponseBean.DataBean.ListBean> dataBeans = result.getData().getList();
            if (dataBeans != null && dataBeans.size() > 0) {
                ((MyRecyclerViewAdapter) recyclerView.getAdapter()).addItems(dataBeans);
            }
        }
    }

    @Override
    public void showScore(ResourceScoreResponseBean result) {
        if (result != null && "success".equalsIgnoreCase(result.getStatus())) {
            ResourceScoreResponseBean.DataBean dataBean = result.getData();
            // Both star rows are cleared before the rebuild so repeated calls do not append extra
            // stars.
            studentStarLayout.removeAllViews();
            int studentScore = dataBean.getAverageScore();
            // Five stars map the 0-10 score in steps of 2, and star i is lit when i <= score + 1.
            // An average of 5 lights i = 2, 4 and 6, which is three stars; 0 lights none.
            for (int i = 2; i <= 10; i += 2) {
                View starView = View.inflate(BaseApplication.getContext(), R.layout.home_item_video_learning_star, null);
                AppCompatImageView imageView = starView.findViewById(ViewIds.iv);
                imageView.setSelected(i <= studentScore + 1);
                studentStarLayout.addView(starView);
            }

            myStarLayout.removeAllViews();
            int selfScore = dataBean.getUserScore();
            myStarViews = new AppCompatImageView[5];
            for (int i = 2; i <= 10; i += 2) {
                View starView = View.inflate(BaseApplication.getContext(), R.layout.home_item_video_learning_my_comment_star, null);
                AppCompatImageView imageView = starView.findViewById(ViewIds.iv);
                imageView.setSelected(i <= selfScore + 1);
                myStarLayout.addView(starView);
                // i / 2 - 1 maps i = 2, 4, ..., 10 to indexes 0 to 4.
                myStarViews[i / 2 - 1] = imageView;
            }
            // Only an unrated user (score 0) gets clickable stars. A user who has rated sees a
            // fixed row.
            if (selfScore == 0) {
                bindRatingListeners();
            }
        }
    }

    @Override
    public void showGradeScore(GradeScoreResponseBean data) {
        ((MyRecyclerViewAdapter) recyclerView.getAdapter()).clear();
        commentCard.setVisibility(View.GONE);
        if (presenter != null) {
            presenter.loadResourceScore(resourceId);
            presenter.loadScoreList(resourceId, 1, 10);
        }
    }

    @Override
    public void showVisitCount(VisitCountResponseBean result) {
        if (result != null) {
            int visitCount = result.getData();
            // Counts up to 9999 are shown as they are. 12345 is formatted as 1.2345 with "0.0",
            // giving "1.2" plus the fixed suffix. From 100000 up, the count is shown as whole
            // ten-thousands with no suffix.
            if (visitCount <= 9999)
                visitCountView.setText(visitCount + "");
            else if (visitCount < 100000)
                visitCountView.setText(new DecimalFormat("0.0").format(visitCount / 10000f) + "万次播放");
            else
                visitCountView.setText(visitCount / 10000 + "");
        }
    }

    public final void bindRatingListeners() {
        // A mutable holder shared by all five star lambdas and the card lambda, which can only
        // capture effectively final locals.
        AtomicInteger selectRate = new AtomicInteger();
        for (int i = 0; i < 5; i++) {
            final int selected = i;
            // Tapping star k lights stars 0 to k, stores k and shows the comment card.
            myStarViews[i].setOnClickListener(v -> {
                for (int j = 0; j < 5; j++) {
                    myStarViews[j].setSelected(j <= selected);
                }
                selectRate.set(selected);
                if (selectRate.get() >= 0) {
                    commentCard.setVisibility(View.VISIBLE);
                } else {
                    commentCard.setVisibility(View.GONE);
                }
            });
        }
        commentCard.setOnClickListener(v -> {
            if (presenter != null) {
                // The stored index is converted back to the 2-10 scale: tapping the third star (k
                // = 2) submits (2 + 1) * 2 = 6. resourceId is passed as both the first and the
                // third argument.
                presenter.submitResourceScore(resourceId, (selectRate.get() + 1) * 2, resourceId);
            }
        });
    }

    /**
     * Holds comment rows for the page loads. addItems appends and clear empties the list, and both
     * redraw the whole list.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.CommentViewHolder> {

        public ArrayList<ResourceScoreListResponseBean.DataBean.ListBean> items;

        public MyRecyclerViewAdapter() {
            if (items == null) {
                items = new ArrayList<>();
            }
        }

        public void addItems(List<ResourceScoreListResponseBean.DataBean.ListBean> list) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(list);
            // notifyDataSetChanged redraws every row, including rows already shown.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        @NonNull
        public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.home_item_video_learning_comment, parent, false);
            return new CommentViewHolder(view);
        }

        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
            // Each bind rebuilds the star row from scratch because holders are recycled between
            // rows.
            ResourceScoreListResponseBean.DataBean.ListBean dataBean = items.get(position);
            holder.avatarView.setImageResource(getAvatarRes(dataBean.getHeadPath(), false));
            holder.nameView.setText(dataBean.getUserName());
            holder.timeView.setText(DateUtil.formatDate(dataBean.getCreateTime()));

            holder.starLayout.removeAllViews();
            int score = dataBean.getScore();
            for (int i = 2; i <= 10; i += 2) {
                View starView = View.inflate(BaseApplication.getContext(), R.layout.home_item_video_learning_star, null);
                AppCompatImageView imageView = starView.findViewById(ViewIds.iv);
                // Same mapping as the summary stars: a score of 8 lights i = 2, 4, 6 and 8, which
                // is four stars.
                imageView.setSelected(i <= score + 1);
                holder.starLayout.addView(starView);
            }
        }

        class CommentViewHolder extends RecyclerView.ViewHolder {
            public View itemLayout;
            public AppCompatImageView avatarView;
            public AppCompatTextView nameView, timeView;
            public AutoLinearLayout starLayout;

            public CommentViewHolder(View itemView) {
                super(itemView);
                // autoSize is applied to the item view before its children are looked up.
                AutoUtils.autoSize(itemView);
                itemLayout = itemView.findViewById(ViewIds.item_rl);
                avatarView = itemView.findViewById(ViewIds.avatar_iv);
                nameView = itemView.findViewById(ViewIds.name_tv);
                timeView = itemView.findViewById(ViewIds.time_tv);
                starLayout = itemView.findViewById(ViewIds.star_ll);
            }
        }
    }
}
