/*
 * Moves any points held by the offer network into app coins, both before the wall opens and when
 * the user returns. onTaskAvailable reads the points. A positive balance is spent in full and
 * passed to grantReward, while zero or less opens the wall at once. onAdResult opens the wall on
 * success. onAdReopened repeats the read-and-spend, awards the spent amount or zero, and reports
 * problems through handleNetworkError.
 */
package com.draletia.wajin.activity.ad;

import android.os.Bundle;

import com.miji.MijiConnect;
import com.miji.MijiNotifier;
import com.miji.MijiSpendPointsNotifier;

public class MijifenAdActivity extends AbstractAdActivity {
    
    @Override
    protected void onAdResult(boolean success, int statusCode) {
        // Success opens the wall; failure runs onAdFailed, which is empty here, and then reports
        // an open error.
        if (success) {
            showOffers();
        }
        else {
            onAdFailed(statusCode);
            super.handleOpenError("金币补发失败");
        }
    }

    @Override
    protected void onAdFailed(int statusCode) {
    }

    @Override
    protected String getAdName() {
        return "米积分";
    }

    @Override
    protected String getAdInfo() {
        return "14";
    }

    @Override
    protected void onTaskAvailable() {
        MijiConnect.getInstance().getPoints(new MijiNotifier() {
            @Override
            public void getUpdatePoints(String pn, final int userPoints) {
                // Zero or negative points skip spending and open the wall directly.
                if (userPoints > 0) {
                    // 消费积分
                    MijiConnect.getInstance().spendPoints(userPoints, new MijiSpendPointsNotifier() {
                        @Override
                        public void getSpendPointsResponse(String pn, int up) {
                            // 消费成功
                            if (up == 0) {
                                // Spending counts as done only if 0 points remain. For example, 25
                                // spent down to 0 grants 25, while 5 left over reports a failure.
                                grantReward(userPoints);
                            }
                            // 消费失败
                            else {
                                handleOpenError("消费失败");
                            }
                        }

                        @Override
                        public void getSpendPointsResponseFailed(String msg) {
                            handleOpenError(msg);
                        }
                    });
                }
                else {
                    showOffers();
                }
            }

            @Override
            public void getUpdatePointsFailed(String msg) {
                handleOpenError(msg);
            }
        });
    }

    @Override
    protected void onAdReopened() {
        // 查询米积分是否大于0
        MijiConnect.getInstance().getPoints(new MijiNotifier() {
            @Override
            public void getUpdatePoints(String pn, final int userPoints) {
                // Same sequence as onTaskAvailable, but spent points go to awardCoins and every
                // failure goes to handleNetworkError instead of opening the wall.
                if (userPoints > 0) {
                    // 消费积分
                    MijiConnect.getInstance().spendPoints(userPoints, new MijiSpendPointsNotifier() {
                        @Override
                        public void getSpendPointsResponse(String pn, int up) {
                            // 消费成功
                            if (up == 0) {
                                awardCoins(userPoints);
                            }
                            // 消费失败
                            else {
                                handleNetworkError();
                            }
                        }

                        @Override
                        public void getSpendPointsResponseFailed(String msg) {
                            handleNetworkError();
                        }
                    });
                }
                else {
                    // With no points, awardCoins still runs, with zero.
                    awardCoins(0);
                }
            }

            @Override
            public void getUpdatePointsFailed(String msg) {
                handleNetworkError();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 请求米积分对接
        MijiConnect.requestConnect(this);
    }
    
    /**
     * Called from onAdResult on success, or directly when there are no points. The open is
     * reported only if showOffers throws nothing.
     */
    final void showOffers() {
        try {
            MijiConnect.getInstance().showOffers();
        } catch (Exception e) {
            handleOpenError(e.getMessage());
            return;
        }
        super.handleAdOpened();
    }
}
