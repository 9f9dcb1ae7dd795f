/* Stand-in for FlyVerify's pre-verify callback (MobTech, cn.fly.verify). */
package cn.fly.verify;

import cn.fly.verify.common.exception.VerifyException;

public interface PreVerifyCallback {
    void onComplete(Void data);

    void onFailure(VerifyException e);
}
