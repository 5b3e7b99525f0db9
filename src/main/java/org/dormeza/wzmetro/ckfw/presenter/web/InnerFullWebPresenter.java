/*
 * Routes JavaScript bridge commands to handler objects and turns their outcomes into
 * ExecuteCommandResult events for the page. A command such as "wzmtr.common.scan" is split at its
 * last dot: the prefix picks a handler from the map, and the suffix is passed to execute as the
 * method name. Scan results and handler errors come back as separate bus events. This presenter
 * wraps each one with the success or fail callback name taken from the request JSON and reposts
 * it.
 */
package org.dormeza.wzmetro.ckfw.presenter.web;

import com.android.common.bus.RxBus;
import com.android.mvp.presenter.BasePresenterImp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.dormeza.wzmetro.ckfw.bean.WebResultModel;
import org.dormeza.wzmetro.ckfw.bean.common.WebEvent;
import org.dormeza.wzmetro.ckfw.bean.exceptions.WebCommandNotFindException;
import org.dormeza.wzmetro.ckfw.presenter.web.handler.WebCommonHandler;
import org.dormeza.wzmetro.ckfw.presenter.web.handler.WebHandler;
import org.dormeza.wzmetro.ckfw.presenter.web.handler.WebUserHandler;
import org.dormeza.wzmetro.ckfw.ui.fragment.web.InnerFullWeb;
import org.dormeza.wzmetro.ckfw.utils.Base64;

public class InnerFullWebPresenter extends BasePresenterImp<InnerFullWeb> {
    /**
     * Maps each command prefix to its handler and is filled only in the constructor. The handlers
     * live as long as the presenter, so state they hold, such as WebUserHandler's dialog, carries
     * over between commands.
     */
    private final Map<String, WebHandler> mHandlerMap;

    public InnerFullWebPresenter () {
        mHandlerMap = new HashMap<>();
        mHandlerMap.put("wzmtr.user", new WebUserHandler());
        mHandlerMap.put("wzmtr.common", new WebCommonHandler());
    }

    @Override
    public void  initPresenterData() {
        //js commond 执行事件
        createBusInstance(WebEvent.CommandHandlerEvent.class,event->{
            String command=event.getCommand();
            try {
                //获取命令class
                int ind=command.lastIndexOf(".");
                String c=command.substring(0,ind);
                WebHandler handler=mHandlerMap.get(c);
                if(handler==null){
                    // An unknown prefix goes through the same error path as a failing handler and
                    // is reported to the page's fail callback.
                    throw new WebCommandNotFindException();
                }
                handler.execute(command.substring(ind+1),event.getData(),event.getParams());
            }catch (Exception e){
                try {
                    WebResultModel resultModel=new WebResultModel();
                    // The fail callback name is read from data.callback.fail. If the data is not
                    // JSON or lacks that path, the inner catch drops the error and no result is
                    // posted.
                    String method=new JSONObject(event.getData()).getJSONObject("callback").getString("fail");;
                    resultModel.getMethod().setFail(method);
                    resultModel.setData(e.getMessage());
                    RxBus.get().post(new WebEvent.ExecuteCommandResult(resultModel));
                }catch (Exception el){

                }

            }
        });
        //监听扫描结果返回
        createBusInstance(WebEvent.WebCommonScanEvent.class,(webCommonScanEvent)->{
            WebResultModel resultModel=new WebResultModel();
            // getCallback is the callback JSON string that WebCommonHandler.scan passed to the
            // scan page; only its "success" name is used here.
            String method=new JSONObject(webCommonScanEvent.getCallback()).getString("success");
            resultModel.getMethod().setSuccess(method);
            Map map=new HashMap();
            map.put("result",webCommonScanEvent.getResult());
            // The page receives both the raw scan text and its Base64 encoding.
            map.put("encryptData", Base64.encodeToString(webCommonScanEvent.getResult()));
            resultModel.setData(map);
            //页面成功执行结果返回
            RxBus.get().post(new WebEvent.ExecuteCommandResult(resultModel));
        });
        //其他错误消息返回
        createBusInstance(WebEvent.WebCommonErrorEvent.class,(webCommonErrorEvent)->{
            try{
                WebResultModel resultModel=new WebResultModel();
                // This event carries the whole request JSON, so the fail name is read from its
                // callback object; the result string becomes the data as is.
                String method=webCommonErrorEvent.getJsonObject().getJSONObject("callback").getString("fail");
                resultModel.getMethod().setFail(method);
                resultModel.setData(webCommonErrorEvent.getResult());
                //页面错误结果返回
                RxBus.get().post(new WebEvent.ExecuteCommandResult(resultModel));
            }catch (Exception e){

            }

        });
    }

}
