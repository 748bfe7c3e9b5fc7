package cn.talrozo;

/**
 * Answer of a score call. type: 1 query, 2 award, 3 consume, 4 an offer's reward; totalScore is
 * the balance after the call, score the amount that the call moved.
 */
public interface ScoreCallback
{
    void onSuccess(int type, int totalScore, int score, String unit);

    void onError(String message);
}
