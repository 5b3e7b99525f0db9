/*
 * Bottom dialog with two wheels, one for metro lines and one for the chosen line's stations, both
 * filled from network requests. getView sets up the wheels, then initData requests the line list.
 * When that list arrives, the first line is selected and getStaData requests its stations, and
 * each later pick on the line wheel requests stations again. Because station replies can arrive
 * out of order, a reply is applied only if it matches the line in lineData at that moment, and
 * staLineNo records which line the station wheel shows. Confirm reports only when those two agree.
 */
package org.dormeza.wzmetro.ckfw.ui.component.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.android.base.view.BaseDialog;
import com.android.http.callback.ResponseCallback;
import com.android.http.model.ResultModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.dormeza.wzmetro.ckfw.R;
import org.dormeza.wzmetro.ckfw.bean.LineModel;
import org.dormeza.wzmetro.ckfw.bean.StaModel;
import org.dormeza.wzmetro.ckfw.bean.StaSiteModel;
import org.dormeza.wzmetro.ckfw.databinding.DialogTwoLoopViewBinding;
import org.dormeza.wzmetro.ckfw.network.Net;
import org.dormeza.wzmetro.ckfw.ui.component.view.loopview.LoopBean;
import org.dormeza.wzmetro.ckfw.ui.component.view.loopview.OnItemSelectedListener;

/**
 * 线路和站点的双滚轮
 */
public class LineAndStationLoopDialog extends BaseDialog {
    private DialogTwoLoopViewBinding binding;
    private OnConfirmClick mOnConfirmClick;
    /**
     * Line currently chosen: first the first loaded line, then whatever the line wheel selects. It
     * stays null until the line list arrives with at least one entry.
     */
    private LineModel lineData;
    private StaModel staData;
    /**
     * Line number whose stations the station wheel holds. It is set only when a station reply is
     * applied, and confirm compares it with lineData.
     */
    private String staLineNo;

    public LineAndStationLoopDialog(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        binding = DialogTwoLoopViewBinding.inflate(LayoutInflater.from(mContext));
        binding.lineView.setNotLoop();
        binding.lineView.setTextSize(18);
        binding.staView.setNotLoop();
        binding.staView.setTextSize(18);
        // initData only starts a request, and results reach the wheels later through the main
        // thread, so the listeners wired next are in place before any items arrive.
        initData();
        initEvent();


        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        // Gravity and animation are changed directly on the window's current attributes object.
        attributes.windowAnimations = R.style.dialog_bottom_open_anim;
        return binding.getRoot();
    }


    private void initEvent() {
        binding.lineView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Stations are requested before lineData is updated. This works because the reply
                // is checked against lineData only when it completes, and by then lineData already
                // holds this line.
                LoopBean selectedItemBean = binding.lineView.getSelectedItemBean();
                getStaData(((LineModel) selectedItemBean.getData()).getLineNo());
                lineData = ((LineModel) selectedItemBean.getData());
            }
        });
        binding.staView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                LoopBean selectedItemBean = binding.staView.getSelectedItemBean();
                staData = ((StaModel) selectedItemBean.getData());
            }
        });

        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(1);
            }
        });

        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(2);
            }
        });
    }

    private void initData() {
        List<LoopBean> lineList = new ArrayList<>();
        Net.getInstance().getInnerHttpHelper().getLineData(new ResponseCallback<ResultModel<List<LineModel>>>() {

            @Override
            public void onResponse(@NonNull ResultModel<List<LineModel>> response) {
                List<LineModel> data = response.getData();
                // Only code 200 with a non-null list fills the wheel. Any other reply, like
                // onFailure, leaves the line wheel empty and lineData null, so confirm does
                // nothing.
                if (response.getCode() == 200 && data != null) {
                    // The conversion to LoopBean runs on the io scheduler, and items are delivered
                    // on the main thread, so onNext and onComplete touch lineList and the views
                    // only there.
                    Observable.fromIterable(data)
                            .subscribeOn(Schedulers.io())
                            .map(new Function<LineModel, LoopBean>() {
                                @Override
                                public LoopBean apply(@NonNull LineModel model) throws Exception {

                                    return new LoopBean(model.getName(), model);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<LoopBean>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                    lineList.clear();
                                }

                                @Override
                                public void onNext(@NonNull LoopBean loopBean) {
                                    lineList.add(loopBean);
                                }

                                // An error ends the stream without onComplete, so the wheel is
                                // left as it was and no station request follows.
                                @Override
                                public void onError(@NonNull Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                    if (binding != null) {
                                        binding.lineView.setItems(lineList);
                                        // With an empty list the wheel gets no items and lineData
                                        // stays null. Otherwise the first line is taken as
                                        // selected and its stations are requested.
                                        if (lineList.size() > 0) {
                                            LoopBean loopBean = lineList.get(0);
                                            lineData = ((LineModel) loopBean.getData());
                                            getStaData(lineData.getLineNo());
                                        }
                                    }
                                }
                            });
                }
            }

            @Override
            public void onFailure(@org.jetbrains.annotations.Nullable String errorMsg) {

            }
        });

    }


    private void getStaData(String lineNo) {
        Net.getInstance().getInnerHttpHelper().getStaSiteData(lineNo, new ResponseCallback<ResultModel<List<StaSiteModel>>>() {
            @Override
            public void onResponse(@NonNull ResultModel<List<StaSiteModel>> response) {
                if (response.getCode() == 200 && response.getData() != null) {
                    // Each reply gets a new list, so two overlapping requests never fill the same
                    // list.
                    List<LoopBean> staModelList = new ArrayList<>();
                    Observable.fromIterable(response.getData())
                            .subscribeOn(Schedulers.io())
                            .map(new Function<StaSiteModel, StaModel>() {
                                @Override
                                public StaModel apply(@NonNull StaSiteModel model) throws Exception {
                                    // Each station keeps its name, id and number, and the LoopBean
                                    // pairs the name with the StaModel.
                                    StaModel staModel = new StaModel(model.getName(), model.getStaId(), model.getStaNo());

                                    return staModel;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<StaModel>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {
                                    staModelList.clear();
                                }

                                @Override
                                public void onNext(@NonNull StaModel staModel) {
                                    staModelList.add(new LoopBean(staModel.getName(), staModel));
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                    if (lineData != null && TextUtils.equals(lineNo, lineData.getLineNo())) {
                                        binding.staView.setItems(staModelList);
                                        staLineNo = lineNo;
                                    }
                                }
                            });
                }
            }

            // A failed station request changes nothing. The wheel may keep showing the previous
            // line's stations while staLineNo keeps that line, which blocks confirm.
            @Override
            public void onFailure(@org.jetbrains.annotations.Nullable String errorMsg) {

            }
        });
    }

    @Override
    public int getDialogStyleId() {
        return R.style.not_background_Dialog;
    }

    @Override
    protected boolean needZoomWidth() {
        return true;
    }

    /**
     * Type 1 dismisses and type 2 reports the selection; other values do nothing. Confirm does not
     * dismiss the dialog.
     */
    public void onViewClicked(int type) {
        switch (type) {
            case 1:
                dismiss();
                break;
            case 2:

                // Requires a line to be loaded and the wheel to show that line's stations. The
                // station is read from the wheel at click time, not from staData.
                if (mOnConfirmClick != null && lineData != null
                        && TextUtils.equals(staLineNo, lineData.getLineNo())) {
                    LoopBean selectedItemBean = binding.staView.getSelectedItemBean();
                    // Nothing is reported when the wheel returns no selected item.
                    if (selectedItemBean != null) {
                        mOnConfirmClick.confirm(lineData, ((StaModel) selectedItemBean.getData()));
                    }
                }
                break;
        }
    }

    public void setOnConfirmClick(OnConfirmClick onConfirmClick) {
        mOnConfirmClick = onConfirmClick;
    }

    /**
     * Both positions are indexes into the wheels' current item lists and need getView to have run.
     */
    public int getSelectLinePosition() {
        return binding.lineView.getSelectedItem();
    }

    public int getSelectStaPosition() {
        return binding.staView.getSelectedItem();
    }

    /**
     * Receives the chosen line and station; the station comes from the wheel at click time.
     */
    public interface OnConfirmClick {
        void confirm(LineModel lineModel, StaModel staModel);
    }
}
