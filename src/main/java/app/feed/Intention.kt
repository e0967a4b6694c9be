/*
 * Describes what a screen asked to do: fixed requests are singleton objects, and API calls are
 * tagged by a type string. All of them travel between components as Parcelables. toProgress and
 * toError wrap the receiver in a Progress or Error; these implement Parcelable but are not
 * Intention cases, so they fall outside any when over Intention. Each writeToParcel is paired with
 * a creator that reads the same fields in the same order, and each type exposes that creator as a
 * static CREATOR field so Parcel can find it.
 */
package app.feed

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

sealed class Intention : Parcelable {

    /**
     * loading処理を発行する
     * @param inProgress ロード中ならばtrue
     * @param progress 進捗を設定する場合はここに入れる
     */
    data class Progress(
        val intention: Intention = Close,
        val inProgress: Boolean,
        val progress: Int? = null
    ) : Parcelable {

        // 参照の同一性で比較する
        override fun equals(other: Any?): Boolean = super.equals(other)

        override fun describeContents(): Int = 0

        /**
         * Writes the wrapped intention, then inProgress as 1 or 0, then a presence flag before
         * progress. A progress of 40 writes 1 and then 40, while null writes a single 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(intention, flags)
            dest.writeInt(if (inProgress) 1 else 0)
            if (progress == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(progress)
            }
        }

        companion object {
            @JvmField
            val CREATOR = ProgressCreator
        }

        object ProgressCreator : Parcelable.Creator<Progress> {
            /**
             * Kotlin evaluates arguments left to right, so these reads follow the write order. The
             * !! throws if the parcel held no intention.
             */
            override fun createFromParcel(parcel: Parcel): Progress =
                Progress(
                    parcel.readParcelable(Progress::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )

            override fun newArray(size: Int): Array<Progress?> = arrayOfNulls(size)
        }

    }

    /**
     * Intentionが何を行っていたかを含めて発行する
     */
    class Error(
        var intention: Intention = Close,
        val exception: Throwable? = null,
        val extra: Bundle? = null
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Written in the order ErrorCreator reads it back. The exception goes through Java
         * serialization, so writing fails with an exception if its object graph cannot be
         * serialized.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(intention, flags)
            dest.writeSerializable(exception)
            dest.writeBundle(extra)
        }

        /**
         * Exceptions are matched by toString. Two distinct instances of one class with the same
         * message therefore count as equal, and two null exceptions match through the string
         * "null".
         */
        override fun equals(other: Any?): Boolean =
            when (other) {
                is Error -> intention == other.intention
                        && exception.toString() == other.exception.toString()
                        && extra == other.extra
                else -> false

            }

        override fun hashCode(): Int {
            var result = intention.hashCode()
            result = 31 * result + exception.hashCode()
            result = 31 * result + extra.hashCode()
            return result
        }

        override fun toString(): String =
            "Error(intention=$intention, exception=$exception, extra=$extra)"

        companion object Companion {
            private val DEFAULT = Error()
            @JvmField
            val CREATOR = ErrorCreator
        }

        object ErrorCreator : Parcelable.Creator<Error> {
            /**
             * Reads the intention, exception and bundle in write order. The Error class loader
             * resolves the nested Parcelable and the bundle contents.
             */
            override fun createFromParcel(parcel: Parcel): Error =
                Error(
                    parcel.readParcelable(Error::class.java.classLoader)!!,
                    parcel.readSerializable() as Throwable?,
                    parcel.readBundle(Error::class.java.classLoader)
                )

            override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
        }

    }

    /**
     * Each singleton case writes one marker int, and its creator reads and discards that int. The
     * creator then returns the same object, so identity checks and when branches still match after
     * unparceling.
     */
    object Done : Intention() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = DoneCreator

        object DoneCreator : Parcelable.Creator<Done> {
            override fun createFromParcel(parcel: Parcel): Done {
                parcel.readInt()
                return Done
            }

            override fun newArray(size: Int): Array<Done?> = arrayOfNulls(size)

        }

    }

    object Refresh : Intention() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = RefreshCreator

        object RefreshCreator : Parcelable.Creator<Refresh> {
            override fun createFromParcel(parcel: Parcel): Refresh {
                parcel.readInt()
                return Refresh
            }

            override fun newArray(size: Int): Array<Refresh?> = arrayOfNulls(size)

        }

    }

    object Reload : Intention() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = ReloadCreator

        object ReloadCreator : Parcelable.Creator<Reload> {
            override fun createFromParcel(parcel: Parcel): Reload {
                parcel.readInt()
                return Reload
            }

            override fun newArray(size: Int): Array<Reload?> = arrayOfNulls(size)

        }

    }

    object Cancel : Intention() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = CancelCreator

        object CancelCreator : Parcelable.Creator<Cancel> {
            override fun createFromParcel(parcel: Parcel): Cancel {
                parcel.readInt()
                return Cancel
            }

            override fun newArray(size: Int): Array<Cancel?> = arrayOfNulls(size)

        }

    }

    object Close : Intention() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = CloseCreator

        object CloseCreator : Parcelable.Creator<Close> {
            override fun createFromParcel(parcel: Parcel): Close {
                parcel.readInt()
                return Close
            }

            override fun newArray(size: Int): Array<Close?> = arrayOfNulls(size)

        }

    }

    /**
     * Equality comes from the type string, so two ApiCall values with the same type are equal.
     * Because type is a var, changing it while the value sits in a hashed collection misplaces the
     * entry.
     */
    data class ApiCall(var type: String) : Intention() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
        }

        companion object {
            @JvmField
            val CREATOR = ApiCallCreator
        }

        object ApiCallCreator : Parcelable.Creator<ApiCall> {
            /**
             * The !! throws if the parcel holds a null string; writeToParcel always writes the
             * non-null type.
             */
            override fun createFromParcel(parcel: Parcel): ApiCall =
                ApiCall(parcel.readString()!!)

            override fun newArray(size: Int): Array<ApiCall?> = arrayOfNulls(size)
        }
    }

    /**
     * Wraps this intention with progress left null.
     */
    fun toProgress(inProgress: Boolean): Progress = Progress(this, inProgress)

    /**
     * Binds the failure to this intention so handlers such as isApiCallOfType can tell which
     * request failed.
     */
    fun toError(exception: Throwable?, extra: Bundle? = null): Error = Error(this, exception, extra)

}
