/*
 * Packs two unrelated behaviours into one Function2, chosen by the kind field that each
 * constructor fixes. With kind 0, invoke forwards the stored text, the two objects and three ints
 * to ComponentsKt.invokeTextBodyMedium. With kind 1, invoke treats its two Integer arguments as a
 * row range and copies values from a c_2 object into two ByteBuffers at strided positions.
 */
package com.bradelix.widgets;

import R1.r_2;

import e2.l_2;

import java.nio.ByteBuffer;

import kh.B_2;

import kotlin.jvm.functions.Function2;

import q0.k_2;

import video.c_2;

public final class WidgetComponentsLambda implements Function2 {
    /**
     * The text constructor sets 0 and the buffer constructor sets 1; invoke handles any value
     * other than 0 the same way as 1.
     */
    public final int kind;
    public final int columns;
    /**
     * Holds the String for kind 0 and the first ByteBuffer for kind 1; it is typed Comparable
     * because both of those types implement it.
     */
    public final Comparable firstBuffer;
    public final Object mode;
    public final Object offsetStep;
    public final int secondBuffer;
    public final int source;

    public WidgetComponentsLambda(int source, int columns, ByteBuffer firstBuffer, c_2 encoder, ByteBuffer otherBuffer, int secondBuffer) {
        this.kind = 1;
        this.source = source;
        this.columns = columns;
        this.firstBuffer = firstBuffer;
        this.mode = encoder;
        this.offsetStep = otherBuffer;
        this.secondBuffer = secondBuffer;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                {
                    k_2 composer = (k_2) p1;
                    return ComponentsKt.invokeTextBodyMedium((String) this.firstBuffer, (r_2) this.mode, (l_2) this.offsetStep, this.source, this.columns, this.secondBuffer, composer, ((Integer) p2).intValue());
                }
            default:
                {
                    ByteBuffer byteBuffer = (ByteBuffer) this.firstBuffer;
                    c_2 encoder = (c_2) this.mode;
                    ByteBuffer otherBuffer = (ByteBuffer) this.offsetStep;
                    int row = ((Integer) p1).intValue();
                    // Rows run from p1 inclusive to p2 exclusive, so when p1 is not below p2
                    // nothing is written.
                    int endRow = ((Integer) p2).intValue();
                    // Copies each row of the two source planes into the target buffers
                    for (; row < endRow; row++) {
                        // Here source acts as the output row stride and secondBuffer as the step
                        // between columns. For example, with source 8, columns 4 and secondBuffer
                        // 2, row 1 writes indices 8, 10, 12 and 14 while reading indices 4 to 7.
                        int target = this.source * row;
                        int rowLength = this.columns;
                        int sourceIndex = row * rowLength;
                        for (int column = 0; column < rowLength; column++) {
                            // Absolute puts leave the buffer positions unchanged; an index past a
                            // buffer's limit throws IndexOutOfBoundsException.
                            byteBuffer.put(target, encoder.m[sourceIndex]);
                            otherBuffer.put(target, encoder.n[sourceIndex]);
                            target += this.secondBuffer;
                            sourceIndex++;
                        }
                    }
                    return B_2.a;
                }
        }
    }

    public WidgetComponentsLambda(String text, r_2 first, l_2 second, int source, int columns, int secondBuffer) {
        this.kind = 0;
        this.firstBuffer = text;
        this.mode = first;
        this.offsetStep = second;
        this.source = source;
        this.columns = columns;
        this.secondBuffer = secondBuffer;
    }
}
