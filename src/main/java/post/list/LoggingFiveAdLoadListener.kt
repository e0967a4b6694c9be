/*
 * Default Five load listener that only logs, writing errors at error level with the code and
 * successful loads at debug level; FiveAdItem's load callbacks extend it.
 */
package post.list

import com.elvovia.ad.FiveAdErrorCode
import com.elvovia.ad.FiveAdInterface
import com.elvovia.ad.FiveAdLoadListener
import logging.Logger

interface LoggingFiveAdLoadListener : FiveAdLoadListener {
    override fun onFiveAdLoadError(
        f: FiveAdInterface,
        errorCode: FiveAdErrorCode
    ) = Logger.error("Five ad load error: $errorCode")

    override fun onFiveAdLoad(f: FiveAdInterface) = Logger.debug("Five ad load")
}
