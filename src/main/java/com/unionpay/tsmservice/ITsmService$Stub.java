/*
 * Receives incoming Binder transactions for the ITsmService interface and turns each one into a
 * call on the abstract methods that a concrete subclass implements. A caller gets an ITsmService
 * through asInterface. That returns this object itself when the binder was registered locally
 * under the same descriptor, and otherwise builds an ITsmService$Stub$a around the raw binder. On
 * the receiving side, onTransact selects a branch by transaction code, checks the interface token
 * and reads the arguments in the exact order the sender wrote them. It then invokes the method and
 * writes an empty exception header followed by the int result. The descriptor string and the
 * numbering of codes 1 to 55 are the contract both ends of the channel must share.
 */
package com.unionpay.tsmservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.unionpay.tsmservice.request.AcquireSEAppListRequestParams;
import com.unionpay.tsmservice.request.ActivateVendorPayRequestParams;
import com.unionpay.tsmservice.request.AddCardToVendorPayRequestParams;
import com.unionpay.tsmservice.request.AppDataUpdateRequestParams;
import com.unionpay.tsmservice.request.AppDeleteRequestParams;
import com.unionpay.tsmservice.request.AppDownloadApplyRequestParams;
import com.unionpay.tsmservice.request.AppDownloadRequestParams;
import com.unionpay.tsmservice.request.AppLockRequestParams;
import com.unionpay.tsmservice.request.AppUnlockRequestParams;
import com.unionpay.tsmservice.request.CardListStatusChangedRequestParams;
import com.unionpay.tsmservice.request.CheckSSamsungPayRequestParams;
import com.unionpay.tsmservice.request.CheckSupportCardApplyRequestParams;
import com.unionpay.tsmservice.request.ClearEncryptDataRequestParams;
import com.unionpay.tsmservice.request.CloseChannelRequestParams;
import com.unionpay.tsmservice.request.ECashTopUpRequestParams;
import com.unionpay.tsmservice.request.EncryptDataRequestParams;
import com.unionpay.tsmservice.request.ExecuteCmdRequestParams;
import com.unionpay.tsmservice.request.GetAccountBalanceRequestParams;
import com.unionpay.tsmservice.request.GetAccountInfoRequestParams;
import com.unionpay.tsmservice.request.GetAppDetailRequestParams;
import com.unionpay.tsmservice.request.GetAppListRequestParams;
import com.unionpay.tsmservice.request.GetAppStatusRequestParams;
import com.unionpay.tsmservice.request.GetAssociatedAppRequestParams;
import com.unionpay.tsmservice.request.GetCardInfoBySpayRequestParams;
import com.unionpay.tsmservice.request.GetCardInfoRequestParams;
import com.unionpay.tsmservice.request.GetCurrentWalletClientRequestParams;
import com.unionpay.tsmservice.request.GetDefaultCardRequestParams;
import com.unionpay.tsmservice.request.GetEncryptDataRequestParams;
import com.unionpay.tsmservice.request.GetMessageDetailsRequestParams;
import com.unionpay.tsmservice.request.GetSMSAuthCodeRequestParams;
import com.unionpay.tsmservice.request.GetSeAppListRequestParams;
import com.unionpay.tsmservice.request.GetSeIdRequestParams;
import com.unionpay.tsmservice.request.GetTransElementsRequestParams;
import com.unionpay.tsmservice.request.GetTransRecordRequestParams;
import com.unionpay.tsmservice.request.GetTransactionDetailsRequestParams;
import com.unionpay.tsmservice.request.GetVendorPayStatusRequestParams;
import com.unionpay.tsmservice.request.HideAppApplyRequestParams;
import com.unionpay.tsmservice.request.HideSafetyKeyboardRequestParams;
import com.unionpay.tsmservice.request.InitRequestParams;
import com.unionpay.tsmservice.request.OnlinePaymentVerifyRequestParams;
import com.unionpay.tsmservice.request.OpenChannelRequestParams;
import com.unionpay.tsmservice.request.PreDownloadRequestParams;
import com.unionpay.tsmservice.request.QueryVendorPayStatusRequestParams;
import com.unionpay.tsmservice.request.SafetyKeyboardRequestParams;
import com.unionpay.tsmservice.request.SendApduRequestParams;
import com.unionpay.tsmservice.request.SendCustomDataRequestParams;
import com.unionpay.tsmservice.request.SetDefaultCardRequestParams;
import com.unionpay.tsmservice.request.SetSamsungDefWalletRequestParams;
import com.unionpay.tsmservice.request.StartCardApplyRequestParams;
import com.unionpay.tsmservice.request.UniteRequestParams;

/**
 * Abstract because it supplies only the Binder plumbing. Every operation, such as init or
 * getPubKey, is left to a subclass, which receives already unmarshalled arguments and returns an
 * int that this class sends back unchanged.
 */
public abstract class ITsmService$Stub extends Binder implements ITsmService {
    /**
     * A subclass reaches this constructor through its own super call, so every instance is tied to
     * the descriptor before it can be used as a binder.
     */
    public ITsmService$Stub() {
        // attachInterface records this object together with the descriptor, so that
        // queryLocalInterface with the same string returns it. That is what lets asInterface hand
        // back the object directly. The string must match the one checked by enforceInterface and
        // the one written for the interface transaction, character for character.
        this.attachInterface(this, "com.unionpay.tsmservice.ITsmService");
    }

    /**
     * Converts a binder received by a client into an ITsmService. A null binder yields null rather
     * than an exception, so callers must check the result before use.
     */
    public static ITsmService asInterface(IBinder binder) {
        // Checked first so that queryLocalInterface is never invoked on a null reference.
        if(binder == null) {
            return null;
        }

        // queryLocalInterface finds an object only when it was attached to this binder under
        // exactly this descriptor, as the constructor does.
        IInterface localInterface = binder.queryLocalInterface("com.unionpay.tsmservice.ITsmService");
        // If a local object was found and really implements ITsmService, it is returned as is, so
        // calls reach the implementation as plain method calls with no parcel involved. In every
        // other case a new ITsmService$Stub$a is created around the binder, so each call with such
        // a binder builds a fresh object rather than reusing one.
        return localInterface == null || !(localInterface instanceof ITsmService) ? new ITsmService$Stub$a(binder) : ((ITsmService)localInterface);
    }

    /**
     * The stub is itself the binder, so asBinder returns this; no separate binder object exists
     * for this class.
     */
    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Invoked by the Binder framework on one of its threads for each incoming call. Every handled
     * branch returns true. An exception thrown while reading the parcel or inside the
     * implementation leaves onTransact before writeNoException, so no result int is written in
     * that case.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // All request holders start as null, and each branch assigns at most one of them. When the
        // sender wrote a zero presence flag, the implementation therefore receives null for that
        // argument. Only one branch runs per call, which is why codes may share a variable:
        // safetyKeyboardRequestParams serves both code 34 and code 35.
        SafetyKeyboardRequestParams safetyKeyboardRequestParams = null;
        // Output array shared by codes 2 and 3. It stays null when the sender passes a negative
        // length.
        String[] results = null;
        UniteRequestParams uniteRequestParams = null;
        SendCustomDataRequestParams sendCustomDataRequestParams = null;
        GetMessageDetailsRequestParams getMessageDetailsRequestParams = null;
        GetTransactionDetailsRequestParams getTransactionDetailsRequestParams = null;
        AcquireSEAppListRequestParams acquireSEAppListRequestParams = null;
        QueryVendorPayStatusRequestParams queryVendorPayStatusRequestParams = null;
        PreDownloadRequestParams preDownloadRequestParams = null;
        HideSafetyKeyboardRequestParams hideSafetyKeyboardRequestParams = null;
        ClearEncryptDataRequestParams clearEncryptDataRequestParams = null;
        OnlinePaymentVerifyRequestParams onlinePaymentVerifyRequestParams = null;
        AddCardToVendorPayRequestParams addCardToVendorPayRequestParams = null;
        ActivateVendorPayRequestParams activateVendorPayRequestParams = null;
        GetVendorPayStatusRequestParams getVendorPayStatusRequestParams = null;
        CardListStatusChangedRequestParams cardListStatusChangedRequestParams = null;
        GetCurrentWalletClientRequestParams getCurrentWalletClientRequestParams = null;
        StartCardApplyRequestParams startCardApplyRequestParams = null;
        CheckSupportCardApplyRequestParams checkSupportCardApplyRequestParams = null;
        GetEncryptDataRequestParams getEncryptDataRequestParams = null;
        SetSamsungDefWalletRequestParams setSamsungDefWalletRequestParams = null;
        CheckSSamsungPayRequestParams checkSSamsungPayRequestParams = null;
        GetCardInfoBySpayRequestParams getCardInfoBySpayRequestParams = null;
        ExecuteCmdRequestParams executeCmdRequestParams = null;
        HideAppApplyRequestParams hideAppApplyRequestParams = null;
        CloseChannelRequestParams closeChannelRequestParams = null;
        SendApduRequestParams sendApduRequestParams = null;
        OpenChannelRequestParams openChannelRequestParams = null;
        GetDefaultCardRequestParams getDefaultCardRequestParams = null;
        SetDefaultCardRequestParams setDefaultCardRequestParams = null;
        GetCardInfoRequestParams getCardInfoRequestParams = null;
        GetAccountBalanceRequestParams getAccountBalanceRequestParams = null;
        GetAccountInfoRequestParams getAccountInfoRequestParams = null;
        GetTransRecordRequestParams getTransRecordRequestParams = null;
        ECashTopUpRequestParams eCashTopUpRequestParams = null;
        GetSMSAuthCodeRequestParams getSMSAuthCodeRequestParams = null;
        AppUnlockRequestParams appUnlockRequestParams = null;
        AppLockRequestParams appLockRequestParams = null;
        AppDataUpdateRequestParams appDataUpdateRequestParams = null;
        AppDeleteRequestParams appDeleteRequestParams = null;
        AppDownloadRequestParams appDownloadRequestParams = null;
        AppDownloadApplyRequestParams appDownloadApplyRequestParams = null;
        GetTransElementsRequestParams getTransElementsRequestParams = null;
        GetAppDetailRequestParams getAppDetailRequestParams = null;
        GetAppStatusRequestParams getAppStatusRequestParams = null;
        GetAppListRequestParams getAppListRequestParams = null;
        GetSeAppListRequestParams getSeAppListRequestParams = null;
        GetAssociatedAppRequestParams getAssociatedAppRequestParams = null;
        GetSeIdRequestParams getSeIdRequestParams = null;
        EncryptDataRequestParams encryptDataRequestParams = null;
        InitRequestParams initRequestParams = null;

        // Codes 1 to 55 map one to one onto interface methods and must agree with the numbers the
        // sending side writes. Renumbering, or inserting a code in the middle, makes an older peer
        // land in the wrong branch, so new operations belong after 55.
        switch(code) {
            case 1: {
                // enforceInterface reads the interface token the sender wrote first and throws
                // SecurityException if it differs from this descriptor. A parcel meant for another
                // interface is therefore rejected before any argument is read.
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                // The leading int is a presence flag: nonzero means a serialized request follows,
                // zero means the sender passed null and the callback binder comes next. For
                // example, token, 1, request fields, binder yields a populated InitRequestParams,
                // while token, 0, binder yields null.
                if(data.readInt() != 0) {
                    // createFromParcel must consume exactly the fields the request type writes,
                    // leaving the read position on the callback binder. Any mismatch between
                    // writer and reader shifts every later read in this branch.
                    initRequestParams = (InitRequestParams)InitRequestParams.CREATOR.createFromParcel(data);
                }

                // The callback binder is read only after the request object because the sender
                // wrote it last. Swapping the two reads would treat request bytes as a binder.
                int result = this.init(initRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                // writeNoException must come before the result. The reader of the reply first
                // consumes an exception header and only then the int, so without it the result
                // would be taken as the header.
                reply.writeNoException();
                // The int from the implementation is copied to the reply as is; this class gives
                // its value no meaning of its own.
                reply.writeInt(result);
                // Returning true tells Binder the code was recognised and the reply is complete.
                return true;
            }
            case 2: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                // getPubKey takes a plain int instead of a request object, so there is no presence
                // flag here; the first int after the token is the argument itself.
                int keyArg = data.readInt();
                // The second int is only the size of the output array the caller wants back. No
                // string contents travel in; the strings are produced by the implementation.
                int length = data.readInt();
                // A non-negative length allocates that many null entries; for example, length 2
                // gives a two-element array and length 0 an empty one. A negative length, which
                // the sender writes for a null array, leaves results null.
                if(length >= 0) {
                    results = new String[length];
                }

                // Whatever the implementation stores into results is what travels back. It cannot
                // replace the array, so the caller's chosen length bounds how many strings return.
                int result = this.getPubKey(keyArg, results);
                reply.writeNoException();
                reply.writeInt(result);
                // The array goes after the result int, in the order the caller reads them. A null
                // results is written as a null array, so a caller that sent a negative length gets
                // null back.
                reply.writeStringArray(results);
                return true;
            }
            case 3: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                // exchangeKey receives its input as a String read directly, again with no presence
                // flag. The output length then follows exactly as for code 2.
                String key = data.readString();
                int length = data.readInt();
                if(length >= 0) {
                    results = new String[length];
                }

                // Uses the same in-place output array as code 2. With length 1, for instance, the
                // reply carries the result int and then a one-element array holding whatever the
                // implementation put there.
                int result = this.exchangeKey(key, results);
                reply.writeNoException();
                reply.writeInt(result);
                reply.writeStringArray(results);
                return true;
            }
            // Codes 4 to 12 follow the layout of code 1: token, presence flag, optional request,
            // one callback binder, then an int result. Only the request type and the target method
            // differ.
            case 4: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    encryptDataRequestParams = (EncryptDataRequestParams)EncryptDataRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.encryptData(encryptDataRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 5: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getSeIdRequestParams = (GetSeIdRequestParams)GetSeIdRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getSEId(getSeIdRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 6: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getAssociatedAppRequestParams = (GetAssociatedAppRequestParams)GetAssociatedAppRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getAssociatedApp(getAssociatedAppRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 7: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getSeAppListRequestParams = (GetSeAppListRequestParams)GetSeAppListRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getSEAppList(getSeAppListRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 8: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getAppListRequestParams = (GetAppListRequestParams)GetAppListRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getAppList(getAppListRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 9: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getAppStatusRequestParams = (GetAppStatusRequestParams)GetAppStatusRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getAppStatus(getAppStatusRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 10: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getAppDetailRequestParams = (GetAppDetailRequestParams)GetAppDetailRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getAppDetail(getAppDetailRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 11: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getTransElementsRequestParams = (GetTransElementsRequestParams)GetTransElementsRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getTransElements(getTransElementsRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 12: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    appDownloadApplyRequestParams = (AppDownloadApplyRequestParams)AppDownloadApplyRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.appDownloadApply(appDownloadApplyRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 13: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    appDownloadRequestParams = (AppDownloadRequestParams)AppDownloadRequestParams.CREATOR.createFromParcel(data);
                }

                // Code 13 reads two binders after the request: first the ITsmCallback, then the
                // ITsmProgressCallback. Java evaluates method arguments left to right, so the
                // first readStrongBinder call takes the first binder written, and the sender must
                // write them in this same order.
                int result = this.appDownload(appDownloadRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()), ITsmProgressCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 14: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    appDeleteRequestParams = (AppDeleteRequestParams)AppDeleteRequestParams.CREATOR.createFromParcel(data);
                }

                // Same two-binder layout as code 13, with the callback first and the progress
                // callback second.
                int result = this.appDelete(appDeleteRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()), ITsmProgressCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 15: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    appDataUpdateRequestParams = (AppDataUpdateRequestParams)AppDataUpdateRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.appDataUpdate(appDataUpdateRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()), ITsmProgressCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // Codes 16 to 29 return to the single-callback layout of code 1.
            case 16: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    appLockRequestParams = (AppLockRequestParams)AppLockRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.appLock(appLockRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 17: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    appUnlockRequestParams = (AppUnlockRequestParams)AppUnlockRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.appUnlock(appUnlockRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 18: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getSMSAuthCodeRequestParams = (GetSMSAuthCodeRequestParams)GetSMSAuthCodeRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getSMSAuthCode(getSMSAuthCodeRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 19: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    eCashTopUpRequestParams = (ECashTopUpRequestParams)ECashTopUpRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.eCashTopUp(eCashTopUpRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 20: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getTransRecordRequestParams = (GetTransRecordRequestParams)GetTransRecordRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getTransRecord(getTransRecordRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 21: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getAccountInfoRequestParams = (GetAccountInfoRequestParams)GetAccountInfoRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getAccountInfo(getAccountInfoRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 22: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getAccountBalanceRequestParams = (GetAccountBalanceRequestParams)GetAccountBalanceRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getAccountBalance(getAccountBalanceRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 23: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getCardInfoRequestParams = (GetCardInfoRequestParams)GetCardInfoRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getCardInfo(getCardInfoRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 24: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    setDefaultCardRequestParams = (SetDefaultCardRequestParams)SetDefaultCardRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.setDefaultCard(setDefaultCardRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 25: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getDefaultCardRequestParams = (GetDefaultCardRequestParams)GetDefaultCardRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getDefaultCard(getDefaultCardRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 26: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    openChannelRequestParams = (OpenChannelRequestParams)OpenChannelRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.openChannel(openChannelRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 27: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    sendApduRequestParams = (SendApduRequestParams)SendApduRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.sendApdu(sendApduRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 28: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    closeChannelRequestParams = (CloseChannelRequestParams)CloseChannelRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.closeChannel(closeChannelRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 29: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    hideAppApplyRequestParams = (HideAppApplyRequestParams)HideAppApplyRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.hideAppApply(hideAppApplyRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 30: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    executeCmdRequestParams = (ExecuteCmdRequestParams)ExecuteCmdRequestParams.CREATOR.createFromParcel(data);
                }

                // Code 30 again reads a callback and then a progress callback. Apart from codes 13
                // to 15, this layout is used only by codes 45 and 49; no other branch reads an
                // ITsmProgressCallback.
                int result = this.executeCmd(executeCmdRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()), ITsmProgressCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // Codes 31 to 33 use the single-callback layout, each with its own request type.
            case 31: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getCardInfoBySpayRequestParams = (GetCardInfoBySpayRequestParams)GetCardInfoBySpayRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getCardInfoBySamsungPay(getCardInfoBySpayRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 32: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    checkSSamsungPayRequestParams = (CheckSSamsungPayRequestParams)CheckSSamsungPayRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.checkSSamsungPay(checkSSamsungPayRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 33: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    setSamsungDefWalletRequestParams = (SetSamsungDefWalletRequestParams)SetSamsungDefWalletRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.setSamsungDefaultWallet(setSamsungDefWalletRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 34: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    safetyKeyboardRequestParams = (SafetyKeyboardRequestParams)SafetyKeyboardRequestParams.CREATOR.createFromParcel(data);
                }

                // Code 34 has the most involved layout: after the optional request come a plain
                // int, then a keyboard callback binder, then an activity callback binder.
                // Left-to-right argument evaluation fixes this read order, so reordering either
                // the call's arguments or the sender's writes would mix up the int and the two
                // binders.
                int result = this.showSafetyKeyboard(safetyKeyboardRequestParams, data.readInt(), OnSafetyKeyboardCallback$Stub.asInterface(data.readStrongBinder()), ITsmActivityCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 35: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    safetyKeyboardRequestParams = (SafetyKeyboardRequestParams)SafetyKeyboardRequestParams.CREATOR.createFromParcel(data);
                }

                // Code 35 reads only the optional request; no callback binder follows it. It
                // reuses the same local as code 34, which is harmless because only one branch runs
                // per call.
                int result = this.setSafetyKeyboardBitmap(safetyKeyboardRequestParams);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 36: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getEncryptDataRequestParams = (GetEncryptDataRequestParams)GetEncryptDataRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getEncryptData(getEncryptDataRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 37: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                // Code 37 carries a single int and no request object, so there is no presence
                // flag; the value read is passed straight to the method.
                int result = this.clearEncryptData(data.readInt());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 38: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                // Code 38 has no arguments: after the token check the parcel is not read any
                // further.
                int result = this.hideKeyboard();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // Codes 39 to 44 and 46 use the single-callback layout; code 45 between them also
            // reads a progress callback.
            case 39: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    checkSupportCardApplyRequestParams = (CheckSupportCardApplyRequestParams)CheckSupportCardApplyRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.checkSupportCardApply(checkSupportCardApplyRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 40: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    startCardApplyRequestParams = (StartCardApplyRequestParams)StartCardApplyRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.startCardApply(startCardApplyRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 41: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getCurrentWalletClientRequestParams = (GetCurrentWalletClientRequestParams)GetCurrentWalletClientRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getCurrentWalletClient(getCurrentWalletClientRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 42: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    cardListStatusChangedRequestParams = (CardListStatusChangedRequestParams)CardListStatusChangedRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.cardListStatusChanged(cardListStatusChangedRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 43: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getVendorPayStatusRequestParams = (GetVendorPayStatusRequestParams)GetVendorPayStatusRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getVendorPayStatus(getVendorPayStatusRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 44: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    activateVendorPayRequestParams = (ActivateVendorPayRequestParams)ActivateVendorPayRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.activateVendorPay(activateVendorPayRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 45: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    addCardToVendorPayRequestParams = (AddCardToVendorPayRequestParams)AddCardToVendorPayRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.addCardToVendorPay(addCardToVendorPayRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()), ITsmProgressCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 46: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    onlinePaymentVerifyRequestParams = (OnlinePaymentVerifyRequestParams)OnlinePaymentVerifyRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.onlinePaymentVerify(onlinePaymentVerifyRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 47: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    clearEncryptDataRequestParams = (ClearEncryptDataRequestParams)ClearEncryptDataRequestParams.CREATOR.createFromParcel(data);
                }

                // Code 47 reads the optional request and then one int, with no callback binder.
                // Because the int comes after the request, a sender that wrote it first would have
                // it parsed as the presence flag.
                int result = this.clearKeyboardEncryptData(clearEncryptDataRequestParams, data.readInt());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 48: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    hideSafetyKeyboardRequestParams = (HideSafetyKeyboardRequestParams)HideSafetyKeyboardRequestParams.CREATOR.createFromParcel(data);
                }

                // Code 48 takes only the optional request, like code 35 but with its own request
                // type and no callback.
                int result = this.hideSafetyKeyboard(hideSafetyKeyboardRequestParams);
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 49: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    preDownloadRequestParams = (PreDownloadRequestParams)PreDownloadRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.preDownload(preDownloadRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()), ITsmProgressCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // Codes 50 to 55 all use the single-callback layout of code 1.
            case 50: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    queryVendorPayStatusRequestParams = (QueryVendorPayStatusRequestParams)QueryVendorPayStatusRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.queryVendorPayStatus(queryVendorPayStatusRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 51: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    acquireSEAppListRequestParams = (AcquireSEAppListRequestParams)AcquireSEAppListRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.acquireSEAppList(acquireSEAppListRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 52: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getTransactionDetailsRequestParams = (GetTransactionDetailsRequestParams)GetTransactionDetailsRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getTransactionDetails(getTransactionDetailsRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 53: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    getMessageDetailsRequestParams = (GetMessageDetailsRequestParams)GetMessageDetailsRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.getMessageDetails(getMessageDetailsRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 54: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    sendCustomDataRequestParams = (SendCustomDataRequestParams)SendCustomDataRequestParams.CREATOR.createFromParcel(data);
                }

                int result = this.sendCustomData(sendCustomDataRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            case 55: {
                data.enforceInterface("com.unionpay.tsmservice.ITsmService");
                if(data.readInt() != 0) {
                    uniteRequestParams = (UniteRequestParams)UniteRequestParams.CREATOR.createFromParcel(data);
                }

                // In this branch the request type is UniteRequestParams while the method is
                // createSSD, so the type name does not mirror the method name as it does in the
                // other branches; match the sender by code, not by name.
                int result = this.createSSD(uniteRequestParams, ITsmCallback$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
            // IBinder.INTERFACE_TRANSACTION
            case 1598968902: {
                // This branch skips enforceInterface, because the descriptor query is how a peer
                // learns which interface the binder speaks. The reply holds only the descriptor
                // string, with no exception header, since that is the reply format for this system
                // code.
                reply.writeString("com.unionpay.tsmservice.ITsmService");
                return true;
            }
            default: {
                // Any other code, including numbers above 55, goes to Binder.onTransact. That
                // method handles the remaining system codes and returns false for codes it does
                // not know, which tells the sender the call was not recognised.
                return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
