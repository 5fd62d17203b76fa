/*
 * Displays one class from the injected classData: its name, code, year, type labels, teacher, head
 * count, a grid of students and a QR code of the class code. onCreateView injects classData first,
 * because bindViews reads it, and initQrCodeSize reads qrCodeView, which bindViews assigns. The QR
 * bitmap is generated in onActivityCreated using that size. Tapping the QR card opens
 * "/home/my_class_qr" with the class name as "title" and the class code as "url".
 * MyRecyclerViewAdapter fills the grid with the same student list.
 */
package com.lantavik.home.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.util.QrCodeUtil;
import com.lantavik.mathematics_android.R;
import app.ui.ids.ViewIds;
import app.view.TaskBaseView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lantavik.lib_base.application.BaseApplication;
import com.lantavik.lib_base.widget.GridWithoutBottomLineItemDecoration;
import com.lantavik.lib_module.response_bean.QueryClassMemberResponseBean;
import com.lantavik.lib_module.view.BaseFragment;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 班级的具体信息
 */
@Route(path = "/home/fragment_my_class_detail")
public class MyClassDetailFragment extends BaseFragment implements TaskBaseView {

    /**
     * Filled from the "data" argument by the injection in onCreateView. Every view set up in
     * bindViews reads from it.
     */
    @Autowired(name = "data")
    public QueryClassMemberResponseBean.DataBean classData;
    public AppCompatImageView qrCodeView;
    public AutoRelativeLayout layoutIntoTime;
    /**
     * Pixel width read from qrCodeView's layout params, used for both sides of the generated
     * square QR bitmap.
     */
    public int qrCodeSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        View view = inflater.inflate(R.layout.home_fragment_my_class_detail, null);
        bindViews(view);
        initQrCodeSize();
        return view;
    }

    public final void initQrCodeSize() {
        this.qrCodeSize = qrCodeView.getLayoutParams().width;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The QR bitmap is built off the main thread, then posted back to the UI thread through
        // the view, so a fragment that has detached by then is left alone.
        new Thread(() -> {
            // The QR encodes the class code, the same string that the QR card click passes as
            // "url".
            String qrContent = classData.getClassesCode();
            Bitmap logo = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), R.drawable.ic_qr_cover);

            // Builds a qrCodeSize by qrCodeSize bitmap, handing the ic_qr_cover image to
            // QrCodeUtil as the logo.
            Bitmap qrCode = QrCodeUtil.createQrCode(qrContent, qrCodeSize, qrCodeSize, logo);

            qrCodeView.post(() -> qrCodeView.setImageBitmap(qrCode));
        }).start();
    }

    public final void bindViews(View view) {
        // 标题栏
        view.findViewById(ViewIds.arrow_left_iv).setOnClickListener(v -> Objects.requireNonNull(getActivity()).onBackPressed());
        // 班级时间
        layoutIntoTime = view.findViewById(ViewIds.layout_into_time);
        // 二维码名片点击
        view.findViewById(ViewIds.qr_code_rl).setOnClickListener(v -> {
            String classNameTitle = classData.getClassesName();
            String qrContent = classData.getClassesCode();
            ARouter.getInstance().build("/home/my_class_qr")
                    .withString("title", classNameTitle)
                    .withString("url", qrContent)
                    .navigation();
        });
        // 二维码
        qrCodeView = view.findViewById(ViewIds.qr_code_iv);
        // 班级名称
        AppCompatTextView classNameView = view.findViewById(ViewIds.class_name_tv);
        classNameView.setText(classData.getClassesName());
        // 学生数量
        int studentCount = classData.getStudentList().size() + 1;
        AppCompatTextView classCountView = view.findViewById(ViewIds.student_count);
        classCountView.setText("共" + studentCount + "人");
        // 班级类型
        View entityView = view.findViewById(ViewIds.entity_tv);
        View virtualView = view.findViewById(ViewIds.virtual_tv);
        int classType = classData.getClassesType();
        // Type 1 shows the entity label and the time row. Type 2 shows the virtual label and hides
        // the time row. Any other value hides all three.
        switch (classType) {
            case 1:
                entityView.setVisibility(View.VISIBLE);
                virtualView.setVisibility(View.GONE);
                layoutIntoTime.setVisibility(View.VISIBLE);
                break;
            case 2:
                entityView.setVisibility(View.GONE);
                virtualView.setVisibility(View.VISIBLE);
                layoutIntoTime.setVisibility(View.GONE);
                break;
            default:
                entityView.setVisibility(View.GONE);
                virtualView.setVisibility(View.GONE);
                layoutIntoTime.setVisibility(View.GONE);
                break;
        }
        // 班级码
        AppCompatTextView classCodeView = view.findViewById(ViewIds.class_code_tv);
        classCodeView.setText(classData.getClassesCode());
        // 班级人数
        classCountView = view.findViewById(ViewIds.class_count_tv);
        classCountView.setText((classData.getStudentList().size() + 1) + "人");
        // 入行年份
        AppCompatTextView yearView = view.findViewById(ViewIds.year_tv);
        yearView.setText(classData.getYear() + "年");
        // 老师
        QueryClassMemberResponseBean.DataBean.TeacherBean teacherBean = classData.getTeacher();
        AppCompatImageView avatarView = view.findViewById(ViewIds.avatar_iv);
        // Passes true for the teacher, while the student adapter passes false for each student.
        avatarView.setImageResource(getAvatarRes(teacherBean.getHeadPath(), true, teacherBean.getSex()));
        AppCompatTextView nameView = view.findViewById(ViewIds.name_tv);
        nameView.setText(teacherBean.getRealName());
        // 班级成员
        RecyclerView studentView = view.findViewById(ViewIds.rv);
        // Four students per row.
        studentView.setLayoutManager(new GridLayoutManager(BaseApplication.getContext(), 4));
        ((DefaultItemAnimator) studentView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Nested scrolling is turned off so the grid does not scroll on its own inside the
        // enclosing scrolling layout.
        studentView.setNestedScrollingEnabled(false);
        studentView.addItemDecoration(new GridWithoutBottomLineItemDecoration.Builder(BaseApplication.getContext()).build());
        studentView.setAdapter(new MyRecyclerViewAdapter(classData.getStudentList()));
    }

    /**
     * Binds the class's students to the grid, one avatar and name per cell.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.StudentViewHolder> {

        public ArrayList<QueryClassMemberResponseBean.DataBean.StudentListBean> students;

        /**
         * Copies the given students into a new list owned by this adapter. The field is always
         * null here, so the list is always created.
         */
        public MyRecyclerViewAdapter(List<QueryClassMemberResponseBean.DataBean.StudentListBean> students) {
            if (null == this.students) {
                this.students = new ArrayList<>();
            }
            this.students.addAll(students);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull StudentViewHolder holder, int position) {
            // Each position indexes the copied list, whose size getItemCount also reports.
            QueryClassMemberResponseBean.DataBean.StudentListBean studentBean = students.get(position);
            holder.avatarView.setImageResource(getAvatarRes(studentBean.getHeadPath(), false, studentBean.getSex()));
            holder.nameView.setText(studentBean.getRealName());
        }

        @Override
        public int getItemCount() {
            return students.size();
        }

        @NonNull
        @Override
        public StudentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, because the RecyclerView attaches item
            // views itself.
            View view = LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.home_item_my_class_detail_student, parent, false);
            return new StudentViewHolder(view);
        }

        class StudentViewHolder extends RecyclerView.ViewHolder {

            public View itemRow;
            public AppCompatImageView avatarView;
            public AppCompatTextView nameView;

            public StudentViewHolder(@NonNull View itemView) {
                super(itemView);
                // Applies AutoLayout size scaling to the inflated row before its child views are
                // looked up.
                com.zhy.autolayout.utils.AutoUtils.autoSize(itemView);
                itemRow = itemView.findViewById(ViewIds.item_rl);
                avatarView = itemView.findViewById(ViewIds.avatar_iv);
                nameView = itemView.findViewById(ViewIds.name_tv);
            }
        }
    }

}
