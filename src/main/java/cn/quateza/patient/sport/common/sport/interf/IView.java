/*
 * Declares the load, start, pause, resume and completed callbacks an implementer provides.
 */
package cn.quateza.patient.sport.common.sport.interf;

public interface IView {

    void load();

    void start();

    void pause();

    void resume();

    void completed();
}
