/*
 * Declares an optional success callback that carries only the best face; the controller forwards
 * to it when the view handler implements it.
 */
package com.cytalin.face.livenessdetectorsdk.livenessdetector;

import com.cytalin.face.livenessdetectorsdk.livenessdetector.datatype.CytalinFaceInfo;

public interface IIndependentLivenessStatusListener {

    /**
     * <pre>
     *  活体检测成功!
     * </pre>
     *
     * @param bestFaceInfo 最优帧信息
     */
    public void onLivenessSuccess(CytalinFaceInfo bestFaceInfo);
}
