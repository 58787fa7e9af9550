/*
 * One callback that takes an untyped Object, so caller and implementer must agree on its real
 * type.
 */
package com.rental.currentorder.view;

public interface IReservationDialogConfirm {
    void confirm(Object object);
}
