// Stand-in for the picture-book reader SDK com.ellabook.saassdk (see EllaReaderApi): the answer
// to an order.
package com.ellabook.saassdk;

public interface IRequestListener {

    void onSuccess(String bookCode);

    void onError(String bookCode, String errorCode, String msg);
}
