package com.xy.basics.work;

public interface PcmToWavListener {

    /**
     * The WAV file is written.
     */
    void convertFinished(String wavPath);
}
