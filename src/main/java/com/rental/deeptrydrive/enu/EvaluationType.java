/*
 * Names the two evaluation kinds, single and multiple, whose name() strings are passed in bundles.
 */
package com.rental.deeptrydrive.enu;

/**
 * 评测类型
 */
public enum EvaluationType {

    EVALUATION_SINGLE,
    EVALUATION_MULTIPLE

}
