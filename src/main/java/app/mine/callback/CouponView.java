package app.mine.callback;

import app.core.resource.mvp.BaseView;

/**
 * Marker view for coupons; it adds no callbacks beyond those of BaseView.
 */
public interface CouponView extends BaseView {
}
