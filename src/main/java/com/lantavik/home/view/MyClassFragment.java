/*
 * Shows a list of classes and reacts to row taps, dialogs and the join-class screen. onCreateView
 * binds views, then builds the adapter, presenter and removed-from-class dialog. onActivityCreated
 * asks the presenter for the class list, which arrives in showClassList and is appended to the
 * adapter. Tapping a row asks for that class's members. showClassMembers then either opens the
 * detail page or shows the removal dialog, whose dismissal clears the list and loads it again. A
 * successful return from the join-class screen triggers the same clear-and-reload, and
 * onDestroyView releases the presenter.
 */
package com.lantavik.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.ScreenUtil;
import com.lantavik.mathematics_android.R;
import app.ui.ids.ViewIds;
import app.presenter.ClassMemberPresenter;
import app.presenter.ClassMemberView;
import app.view.MyClassView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_module.response_bean.MyClassListResponseBean;
import com.lantavik.lib_module.response_bean.QueryClassMemberResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 我的班级Fragment
 */

@Route(path = "/home/fragment_my_class")
public class MyClassFragment extends BaseFragment implements MyClassView{

    /**
     * Assigned in bindViews; its adapter is always a MyRecyclerViewAdapter, which the casts below
     * rely on.
     */
    public RecyclerView recyclerView;

    /**
     * Created in initRecyclerAndDialog and set to null in onDestroyView, so every use below checks
     * it for null first.
     */
    public ClassMemberView presenter;

    //班级已被移除提示弹窗
    public DialogPlus removedFromClassDialog;

    //班级无数据提示
    public View noDataLayout;

    //加入班级返回值
    private static final int REQUEST_CODE_JOIN_CLASS = 120;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's own layout_* attributes are not applied.
        View view = inflater.inflate(R.layout.home_fragment_my_class, null);
        // bindViews must run first because it assigns recyclerView, which initRecyclerAndDialog
        // then configures.
        bindViews(view);
        initRecyclerAndDialog();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The presenter already exists here because onCreateView created it, and this first load
        // fills the empty adapter.
        super.onActivityCreated(savedInstanceState);
        if (presenter != null) {
            presenter.loadClassList();
        }
    }

    /**
     * Holds the class rows and the index of the last tapped row; a selectedPosition of -1 means no
     * row is highlighted.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ItemViewHolder> {
        public int selectedPosition = -1;

        public ArrayList<MyClassListResponseBean.DataBeanX.DataBean> dataList;
        public MyRecyclerViewAdapter() {
            if (dataList == null)
                dataList = new ArrayList<>();
        }

        /**
         * Appends rather than replaces, so callers that refresh the list clear it first with
         * clearData.
         */
        public void addData(List<MyClassListResponseBean.DataBeanX.DataBean> list) {
            if (dataList == null)
                dataList = new ArrayList<>();
            dataList.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Drops the highlight and rebinds the previously selected row so it is redrawn as not
         * selected.
         */
        public void clearSelection() {
            int oldPosition = selectedPosition;
            selectedPosition = -1;
            notifyItemChanged(oldPosition);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @NonNull
        @Override
        public MyRecyclerViewAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, so the RecyclerView attaches
            // the row itself.
            View itemView = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.home_item_my_class, parent, false);
            return new ItemViewHolder(itemView);
        }

        /**
         * Used before each reload so that the next append in showClassList starts from an empty
         * list.
         */
        public void clearData() {
            dataList.clear();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull MyRecyclerViewAdapter.ItemViewHolder holder, int position) {
            final MyClassListResponseBean.DataBeanX.DataBean dataBean = dataList.get(position);
            // A tap requests the members of this row's class, and the result arrives in
            // showClassMembers; the row is also marked selected and rebound.
            holder.itemRootView.setOnClickListener(view -> {
                if (getPresenter(MyClassFragment.this) != null)
                    getPresenter(MyClassFragment.this).loadClassMembers(dataBean.getClassesId());
                selectedPosition = position;
                view.setSelected(true);
                notifyItemChanged(position);

            });
            // Rebinding restores the highlight only on the row whose position matches
            // selectedPosition.
            holder.itemRootView.setSelected(position == selectedPosition);

            //班级信息装载
            holder.yearText.setText(dataBean.getYear() + "年");
            holder.titleText.setText(dataBean.getClassesName());
            // Shows memberNum plus one, so a class with memberNum 29 shows "30人".
            holder.peopleCountText.setText((dataBean.getMemberNum() + 1) + "人");

            // Type 1 shows the entity label and entity background, adding the graduated label when
            // classesState is 0. Type 2 shows the virtual label and background. Any other type
            // hides all three labels and sets no image.
            switch (dataBean.getClassesType()) {
                case 1:
                    holder.entityText.setVisibility(View.VISIBLE);
                    holder.virtualText.setVisibility(View.GONE);
                    holder.classNameImage.setImageResource(R.drawable.home_bg_class_entity);
                    if (dataBean.getClassesState() != 0) {
                        holder.graduatedText.setVisibility(View.GONE);
                    } else {
                        //该班级已毕业
                        holder.graduatedText.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    holder.entityText.setVisibility(View.GONE);
                    holder.virtualText.setVisibility(View.VISIBLE);
                    holder.graduatedText.setVisibility(View.GONE);
                    holder.classNameImage.setImageResource(R.drawable.home_bg_class_virtual);
                    break;
                default:
                    holder.entityText.setVisibility(View.GONE);
                    holder.virtualText.setVisibility(View.GONE);
                    holder.graduatedText.setVisibility(View.GONE);
                    break;
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            public View itemRootView;

            //班级年份
            public AppCompatTextView yearText;

            //班级名称
            public AppCompatTextView titleText;

            //班级人数
            public AppCompatTextView peopleCountText;

            //实体班级
            public AppCompatTextView entityText;

            //虚拟班级
            public AppCompatTextView virtualText;

            //已毕业班级
            public AppCompatTextView graduatedText;

            //班级头部图片
            public AppCompatImageView classNameImage;

            /**
             * Looks up each row widget once, so onBindViewHolder can set them without searching
             * the view tree.
             */
            public ItemViewHolder(View view) {
                super(view);
                com.zhy.autolayout.utils.AutoUtils.autoSize(view);
                itemRootView = view.findViewById(ViewIds.item_rl);
                yearText = view.findViewById(ViewIds.year_tv);
                titleText = view.findViewById(ViewIds.title_tv);
                peopleCountText = view.findViewById(ViewIds.people_count_tv);
                entityText = view.findViewById(ViewIds.entity_tv);
                virtualText = view.findViewById(ViewIds.virtual_tv);
                graduatedText = view.findViewById(ViewIds.graduated_tv);
                classNameImage = view.findViewById(ViewIds.iv_class_name);
            }

        }
    }


    /**
     * Static accessor the adapter uses to read the current presenter, which is null after
     * onDestroyView.
     */
    public static ClassMemberView getPresenter(MyClassFragment classFragment) {
        return classFragment.presenter;
    }

    /**
     * 绑定视图组件
     */
    public final void bindViews(View rootView) {
        View arrowNavView = rootView.findViewById(ViewIds.arrow_left_iv);
        // The back arrow forwards to the host activity's back handling.
        arrowNavView.setOnClickListener(view -> Objects.requireNonNull(getActivity()).onBackPressed());

        View joinClassRlv = rootView.findViewById(ViewIds.join_class_rl);
        joinClassRlv.setOnClickListener(view -> {
            // Completing the postcard makes getDestination return the target activity class, so an
            // explicit Intent can be started for a result with REQUEST_CODE_JOIN_CLASS.
            Postcard postcard = ARouter.getInstance().build("/home/join_class");
            LogisticsCenter.completion(postcard);
            startActivityForResult(new Intent(getActivity(), postcard.getDestination()), REQUEST_CODE_JOIN_CLASS);
        });

        noDataLayout = rootView.findViewById(ViewIds.my_class_null_rl);

        recyclerView = rootView.findViewById(ViewIds.rv);
    }

    /**
     * 初始化弹窗和列表
     */
    public final void initRecyclerAndDialog() {
        //屏幕宽度系数
        final float ratio = ScreenUtil.getRealDisplayMetrics(BaseApplication.getContext()).widthPixels * 1.0f / 1080;

        // Created here, before onActivityCreated runs, because that callback loads the list
        // through it.
        presenter = new ClassMemberPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext(), RecyclerView.VERTICAL, false));
        // 带动画 但不支持 ChangeAnimation
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter starts empty; rows arrive through addData in showClassList.
        recyclerView.setAdapter(new MyRecyclerViewAdapter());

        View dialogView = View.inflate(BaseApplication.getContext(), R.layout.dialog_button_one, null);
        AppCompatTextView exitTipsTv = dialogView.findViewById(ViewIds.tv);
        exitTipsTv.setText("您已被移出该班级！");

        // Built once and reused. It is not cancelable, so the ok_tv click handler below is what
        // dismisses it.
        DialogPlusBuilder builder = DialogPlus.newDialog(getContext());
        builder.setGravity(Gravity.CENTER);
        // The ratio is screen width over 1080. A 720-pixel-wide screen gives 140 × 0.667 ≈ 93
        // pixels of margin on each side, and a 1080-pixel screen gives 140.
        final int MARGIN_LEFT_RIGHT = (int) (140.0f * ratio);
        builder.setMargin(MARGIN_LEFT_RIGHT, 0, MARGIN_LEFT_RIGHT, 0);
        builder.setContentHolder(new ViewHolder(dialogView))
                .setContentBackgroundResource(R.drawable.shape_bg_white)
                .setCancelable(false)
                .setOnClickListener(((dialog, v) -> {
                    if (v.getId() == ViewIds.ok_tv) {
                        dialog.dismiss();
                    }
                })).setOnDismissListener(dialog -> {
            //清空列表并重新获取班级数据
            ((MyRecyclerViewAdapter) recyclerView.getAdapter()).clearData();
            // Because the list is cleared before reloading, addData does not append a second copy
            // of the rows.
            if (presenter != null) {
                presenter.loadClassList();
            }
        });
        // Kept in a field so showClassMembers can show it when a member lookup does not succeed.
        removedFromClassDialog = builder.create();
    }

    /**
     * 加入班级回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the join-class screen started above triggers a reload;
        // cancels and other request codes leave the list as it is.
        if (requestCode == REQUEST_CODE_JOIN_CLASS && resultCode == Activity.RESULT_OK) {
            ((MyRecyclerViewAdapter) recyclerView.getAdapter()).clearData();
            if (presenter != null) {
                presenter.loadClassList();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Dropped together with the presenter; presenter.onDestroy is called before that reference
        // is cleared.
        removedFromClassDialog = null;
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }

        super.onDestroyView();
    }

    @Override
    public void showClassList(MyClassListResponseBean classListResponseBean) {
        // Success means status matches "success" ignoring case. A non-success response with a
        // message shows that message in the inherited errorDialog, and anything else, including a
        // null response, shows a fixed server-error text.
        if (classListResponseBean != null && "success".equalsIgnoreCase(classListResponseBean.getStatus())) {
            List<MyClassListResponseBean.DataBeanX.DataBean> classList = classListResponseBean.getData().getData();
            // An empty or null list shows the no-data layout only when the adapter holds no rows,
            // so rows already shown stay visible.
            if (classList != null && classList.size() > 0) {
                noDataLayout.setVisibility(View.GONE);
                ((MyRecyclerViewAdapter) recyclerView.getAdapter()).addData(classList);
            } else {
                //页面无数据
                if (recyclerView.getAdapter().getItemCount() == 0) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (classListResponseBean != null && !TextUtils.isEmpty(classListResponseBean.getMessage())) {
            ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv)).setText(classListResponseBean.getMessage());
            errorDialog.show();
        } else {
            ((AppCompatTextView) errorDialog.getHolderView().findViewById(ViewIds.tv)).setText("服务器访问异常，请稍后再试一下，谢谢");
            errorDialog.show();
        }
    }

    @Override
    public void showClassMembers(QueryClassMemberResponseBean classMemberResponseBean) {
        // On success the highlight is cleared and the member data goes as a parcelable under
        // "data" to the class detail page. Any other result, including null, shows the
        // removed-from-class dialog.
        if (classMemberResponseBean != null && "success".equalsIgnoreCase(classMemberResponseBean.getStatus())) {
            ((MyRecyclerViewAdapter) recyclerView.getAdapter()).clearSelection();
            ARouter.getInstance().build("/home/my_class_detail")
                    .withParcelable("data", classMemberResponseBean.getData()).navigation();
        } else {
            removedFromClassDialog.show();
        }
    }

    @Override
    public void showMessage(String message) {
        ((AppCompatTextView)loginPromptDialog.getHolderView().findViewById(ViewIds.tv)).setText(message);
        // Writes the message into the tv text view of the inherited loginPromptDialog before
        // showing it.
        loginPromptDialog.show();
    }

    @Override
    public void showFailure(String message) {
        ((AppCompatTextView)errorDialog.getHolderView().findViewById(ViewIds.tv)).setText(message);
        // Writes the message into the tv text view of the inherited errorDialog before showing it.
        errorDialog.show();
    }
}
