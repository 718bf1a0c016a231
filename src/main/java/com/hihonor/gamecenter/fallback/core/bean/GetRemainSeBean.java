/*
 * Answer of the play time left; remainSeconds is a boxed Long, null when the server omits it.
 */
package com.hihonor.gamecenter.fallback.core.bean;

public class GetRemainSeBean extends BaseRespBean {
    private GetRemainSeInfo data;

    public GetRemainSeInfo getData() {
        return data;
    }

    public static class GetRemainSeInfo {
        private Long remainSeconds;

        public Long getRemainSeconds() {
            return remainSeconds;
        }
    }
}
