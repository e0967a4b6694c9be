/*
 * Default Five view-event listener in which each callback it implements only logs, with view
 * errors at error level with the code and all other events at debug level. FiveAdItem uses it for
 * its active callback, which overrides error and close to remove the ad and calls super on close
 * to keep the log line. It also serves as the logging-only listener that FiveAdItem installs on
 * unbind.
 */
package post.list

import com.elvovia.ad.FiveAdErrorCode
import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdViewEventListener
import logging.Logger

interface LoggingViewEventListener : FiveAdViewEventListener {
    override fun onFiveAdStart(f: FiveAdInterface) = Logger.debug("Five ad start")

    override fun onFiveAdImpression(f: FiveAdInterface) = Logger.debug("Five ad imp")

    override fun onFiveAdClick(f: FiveAdInterface) = Logger.debug("Five ad click")

    override fun onFiveAdViewThrough(f: FiveAdInterface) =
        Logger.debug("Five ad view through")

    override fun onFiveAdViewError(
        f: FiveAdInterface,
        errorCode: FiveAdErrorCode
    ) = Logger.error("Five ad view error: $errorCode")

    override fun onFiveAdClose(f: FiveAdInterface) = Logger.debug("Five ad close")

    override fun onFiveAdReplay(f: FiveAdInterface) = Logger.debug("Five ad replay")

    override fun onFiveAdPause(f: FiveAdInterface) = Logger.debug("Five ad pause")

    override fun onFiveAdResume(f: FiveAdInterface) = Logger.debug("Five ad resume")

    override fun onFiveAdStall(f: FiveAdInterface) = Logger.debug("Five ad stall")

    override fun onFiveAdRecover(f: FiveAdInterface) = Logger.debug("Five ad recover")
}
