// Stand-in for the Baidu game SDK (not available here): the callback that it answers with.
package com.baidu.gamesdk;

public interface IResponse<T> {
    void onResponse(int resultCode, String resultDesc, T extraData);
}
