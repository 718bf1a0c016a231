/*
 * Carries one package's download snapshot across process boundaries as a Parcelable. writeToParcel
 * writes the ten fields in a fixed order, and CREATOR rebuilds them through the full constructor
 * in that same order. Adding or moving a field therefore means changing both sides together.
 * Equality and hashing use appName, pkgName, versionCode, progress, state and totalSize, and
 * ignore curSize, speed, errorCode and message.
 */
package app.download.transfer;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 下载传输信息实体
 * 用于描述单个任务的下载进度、大小、状态等数据
 *
 * appName     应用名称
 * pkgName     应用包名
 * versionCode 版本号
 * progress    下载进度
 * state       下载状态
 * totalSize   文件总大小
 * curSize     当前已下载大小
 * speed       下载速率
 * errorCode   错误码
 * message     附加信息
 */
public final class TransferInfo implements Parcelable {

    public static final Creator<TransferInfo> CREATOR = new Creator<TransferInfo>() {
        @NotNull
        @Override
        public TransferInfo createFromParcel(@NotNull Parcel parcel) {
            return readFromParcel(parcel);
        }

        @NotNull
        @Override
        public TransferInfo[] newArray(int size) {
            return newTransferArray(size);
        }

        @NotNull
        public final TransferInfo readFromParcel(@NotNull Parcel parcel) {
            // Arguments are read strictly in write order: two strings, three ints, two longs, a
            // float, then two strings, matching appName through message.
            return new TransferInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readFloat(),
                    parcel.readString(),
                    parcel.readString()
            );
        }

        @NotNull
        public final TransferInfo[] newTransferArray(int size) {
            return new TransferInfo[size];
        }
    };

    @NotNull
    private String appName;

    @NotNull
    private String pkgName;

    private int versionCode;

    private int progress;

    private int state;

    private long totalSize;

    private long curSize;

    private float speed;

    @NotNull
    private String errorCode;

    @Nullable
    private String message;

    public TransferInfo(@NotNull String appName,
                        @NotNull String pkgName,
                        int versionCode,
                        int progress,
                        int state,
                        long totalSize,
                        long curSize,
                        float speed,
                        @NotNull String errorCode,
                        @Nullable String message) {
        this.appName = appName;
        this.pkgName = pkgName;
        this.versionCode = versionCode;
        this.progress = progress;
        this.state = state;
        this.totalSize = totalSize;
        this.curSize = curSize;
        this.speed = speed;
        this.errorCode = errorCode;
        this.message = message;
    }

    public TransferInfo() {
        // The defaults are empty strings, zero numbers and a null message.
        this("", "", 0, 0, 0, 0L, 0L, 0.0f, "", null);
    }

    @NotNull
    public final String getPkgVerName() {
        // Combines package and version; for example, pkgName "pkg" with versionCode 12 gives
        // "pkg_12".
        return pkgName + '_' + versionCode;
    }

    @NotNull
    public final String getPkgName() {
        return pkgName;
    }

    public final int getProgress() {
        return progress;
    }

    public final int getState() {
        return state;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other instanceof TransferInfo) {
            TransferInfo otherInfo = (TransferInfo) other;
            // TextUtils.equals treats two null strings as equal.
            return TextUtils.equals(appName, otherInfo.appName) &&
                    TextUtils.equals(pkgName, otherInfo.pkgName) &&
                    versionCode == otherInfo.versionCode &&
                    progress == otherInfo.progress &&
                    state == otherInfo.state &&
                    totalSize == otherInfo.totalSize;
        }
        // An argument that is not a TransferInfo falls back to Object identity comparison, which
        // is false for any object other than this one.
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        // Mixes the same six fields that equals compares, so equal objects hash equally. The long
        // is folded by Long.hashCode, which XORs its high and low 32 bits.
        int result = appName.hashCode();
        result = 31 * result + pkgName.hashCode();
        result = 31 * result + versionCode;
        result = 31 * result + progress;
        result = 31 * result + state;
        result = 31 * result + Long.valueOf(totalSize).hashCode();
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        // Leaves out appName, totalSize and message, and shows the package only as pkgVerName.
        return "ExDownloadInfoTransfer(pkgVerName='" + getPkgVerName() + "', progress=" +
                progress + ", state=" + state + ", speed=" + speed +
                " ,errorCode=" + errorCode + " ,curSize=" + curSize + ')';
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        // The field order here is the wire format that readFromParcel depends on. The message may
        // be written as null.
        parcel.writeString(appName);
        parcel.writeString(pkgName);
        parcel.writeInt(versionCode);
        parcel.writeInt(progress);
        parcel.writeInt(state);
        parcel.writeLong(totalSize);
        parcel.writeLong(curSize);
        parcel.writeFloat(speed);
        parcel.writeString(errorCode);
        parcel.writeString(message);
    }
}
