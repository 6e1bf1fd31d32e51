/*
 * Builds and shows two bottom-sheet dialogs: one for picking an order's date and time, and one for
 * picking a reservation's guest count, date and time. Each function returns without showing
 * anything when the order is null. It fills NumberPicker and TimePicker widgets from date and time
 * slots and preselects the values stored on the order. It then attaches listener objects for
 * changes, confirm and dismiss. Mutable Ref holders are created once and handed to several
 * listeners, so a bound or flag that one listener changes is seen by the others and by the confirm
 * handler.
 */
package ua.com.wl.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.widget.NumberPicker
import android.widget.TimePicker
import com.facebook.appevents.ml.d
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.assetpacks.b1_2
import databinding.OrderingDateTimeSheetBinding
import databinding.ReservationSheetBinding
import datetime.DateTimeParser
import java.util.Calendar
import kotlin.jvm.internal.Ref
import model.OrderDetails
import slots.DateSlot
import ua.com.wl.data.properties.Configurator
import ua.com.wl.presentation.views.adapters.GuestAdapter

@Suppress("DEPRECATION")
fun setTimePickerValue(began: TimePicker, hour: Int, minute: Int) {
    // Android 6.0 (API 23) and later use the hour and minute properties. Older versions fall back
    // to the deprecated currentHour and currentMinute, which is why the deprecation warning is
    // suppressed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        began.minute = minute
        began.hour = hour
    } else {
        began.currentHour = hour
        began.currentMinute = minute
    }
}

fun showOrderingDateTimeBottomSheet(
    context: Context,
    order: OrderDetails?,
    deliveryTime: Int,
    onConfirm: (String, String) -> Unit
) {
    order ?: return
    val dialog = BottomSheetDialog(context)
    val binding = OrderingDateTimeSheetBinding.inflate(LayoutInflater.from(context))

    val hourPicker = binding.timePicker
    val datePicker = binding.datePicker

    val dateSlots = b1_2.g(order, context)
    // The two arrays are parallel, so picker index i shows displayedValues[i] and stands for
    // datePickerValues[i].
    val displayedValues = dateSlots.map { it.title }.toTypedArray()
    val datePickerValues = dateSlots.map { it.date }.toTypedArray()

    val currentTime = Calendar.getInstance()
    // The order's stored date-time is parsed with the pattern "yyyy-MM-dd HH:mm". Its hour and
    // minute become the time picker's starting position.
    val orderDateTime = DateTimeParser.toCalendar(order.ordering?.dateTime(), "yyyy-MM-dd HH:mm")
    val currentHour = orderDateTime.get(Calendar.HOUR_OF_DAY)
    val currentMinute = orderDateTime.get(Calendar.MINUTE)

    // This is null when no slot matches the order's date. In that case the bounds below use their
    // fallbacks.
    val dateSlot = dateSlots.find { it.date == order.ordering?.date }

    val chosenTime = dateSlot?.openTime?.let { TimeFormatUtils.parseCalendar(it, rule = "HH:mm") }
    val pickedDate = dateSlot?.closeTime?.let { TimeFormatUtils.parseCalendar(it, rule = "HH:mm") }

    // These bounds are wrapped in IntRef so the date and time listeners share one mutable copy.
    // When there is no slot or no open time, the lower bound is -1; when there is no close time,
    // the upper bound is 25.
    val minimumHour = Ref.IntRef().apply { element = chosenTime?.get(Calendar.HOUR_OF_DAY) ?: -1 }
    val minimumMinute = Ref.IntRef().apply { element = chosenTime?.get(Calendar.MINUTE) ?: -1 }

    val maxHour = Ref.IntRef().apply { element = pickedDate?.get(Calendar.HOUR_OF_DAY) ?: 25 }
    val maxMinute = Ref.IntRef().apply { element = pickedDate?.get(Calendar.MINUTE) ?: 25 }

    val chosenAndCurrentDateAreEqual = TimeFormatUtils.formatDate(orderDateTime)
        .equals(TimeFormatUtils.formatDate(currentTime))

    // For an order dated today, the lower bound becomes now plus deliveryTime. For example, at
    // 14:50 with a deliveryTime of 30, it becomes 15:20. At 23:50 the Calendar rolls over and
    // gives hour 0, minute 20.
    if (chosenAndCurrentDateAreEqual) {
        val currentPlusDeliveryTime = Calendar.getInstance().apply {
            add(Calendar.MINUTE, deliveryTime)
        }
        minimumHour.element = currentPlusDeliveryTime.get(Calendar.HOUR_OF_DAY)
        minimumMinute.element = currentPlusDeliveryTime.get(Calendar.MINUTE)
    }

    val startHourPicker = Ref.IntRef().apply { element = currentHour }
    val startMinutePicker = Ref.IntRef().apply { element = currentMinute }

    // This is computed no matter which date the order has and is handed to the date listener
    // together with the shared bounds.
    val minimumCalendar = Calendar.getInstance().apply { add(Calendar.MINUTE, deliveryTime) }

    datePicker.run {
        minValue = 0
        maxValue = displayedValues.lastIndex
        this.displayedValues = displayedValues
        descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        order.ordering?.date?.let { orderRDate ->
            value = datePickerValues.indexOf(orderRDate)
        }
        // The date listener receives the shared bound and start refs and the time picker, so
        // choosing another date can update them.
        setOnValueChangedListener(
            OrderingDateChangeListener(
                context,
                dateSlots,
                currentTime,
                order,
                0,
                datePickerValues,
                minimumHour,
                minimumMinute,
                minimumCalendar,
                startHourPicker,
                startMinutePicker,
                hourPicker,
                maxHour,
                maxMinute
            )
        )
    }

    hourPicker.run {
        setIs24HourView(true)
        descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // The starting time is set before the listener is attached, so this first assignment is
        // not reported to the listener.
        setTimePickerValue(this, startHourPicker.element, startMinutePicker.element)
        setOnTimeChangedListener(
            OrderingTimeChangeListener(
                context,
                minimumHour,
                minimumMinute,
                maxHour,
                maxMinute,
                startHourPicker,
                startMinutePicker,
                orderDateTime
            )
        )
    }

    // On confirm, the listener reads the selected picker index through datePickerValues and passes
    // the result to onConfirm together with the dialog.
    binding.confirmButton.setOnClickListener(
        OrderingConfirmClickListener(
            onConfirm,
            datePickerValues,
            datePicker,
            orderDateTime,
            dialog
        )
    )

    dialog.run {
        setContentView(binding.root)
        show()
    }
}

fun showReservationBottomSheet(
    activity: Activity,
    order: OrderDetails?,
    adapter: GuestAdapter,
    configurator: Configurator,
    onGuestSelected: (String) -> Unit,
    onConfirm: (String, String) -> Unit,
    onDismiss: (String) -> Unit,
) {
    order ?: return
    val dialog = BottomSheetDialog(activity)
    val binding = ReservationSheetBinding.inflate(LayoutInflater.from(activity))

    val timePicker = binding.pickerTime
    val datePicker = binding.pickerDate
    val isCurrentSlot = Ref.BooleanRef().apply { element = true }
    val orderQ = order.reservation
    val orderRTime = order.reservation?.guests
    val guests = mutableListOf<String>()

    val availableMinMaxNumberOfGuests = order.settings

    // When the order's settings give no limits, the guest options default to 1 through 20, each
    // stored as a string. For example, a minimum of 2 and a maximum of 6 gives "2" to "6".
    val minNumberOfGuests = availableMinMaxNumberOfGuests?.guestsLimit?.min ?: 1
    val maxNumberOfGuests = availableMinMaxNumberOfGuests?.guestsLimit?.max ?: 20

    for (g in minNumberOfGuests..maxNumberOfGuests) {
        guests.add(g.toString())
    }

    val dateSlots = mutableListOf<DateSlot>()
    val currentDate = Calendar.getInstance()
    val minDate = currentDate.timeInMillis
    // Candidate days run from now to three months ahead, one step per 86,400,000 ms, which is one
    // day. skipDay is the same moment one day later.
    val maxDate = Calendar.getInstance().apply { add(Calendar.MONTH, 3) }.timeInMillis
    val skipDay = minDate + 86400000L

    for (dt in minDate..maxDate step 86400000L) {
        val openingHours = order.settings?.schedule
        // Every day is passed to d.f when the schedule is null or empty. Otherwise only days for
        // which d.l returns true are passed.
        if (openingHours.isNullOrEmpty() || d.l(order, dt)) {
            d.f(minDate, dateSlots, activity, skipDay, dt)
        }
    }

    val displayedValues = dateSlots.map { it.title }.toTypedArray()
    val datePickerValues = dateSlots.map { it.date }.toTypedArray()
    val timeSlots = d.g(order, configurator.timeFormat(), false).toTypedArray()

    // The current time, formatted as text, is used to pick the default time slot and is also given
    // to both picker listeners.
    val todayDate = Calendar.getInstance().time
    val todayTime = TimeFormatUtils.formatTime(todayDate)

    if (orderRTime != null) {
        val lastGuest = guests.last()

        // This step runs only when the reservation has a guest count that differs from the last
        // option in the list.
        if (lastGuest != orderQ?.guests) {
            binding.guestsRecycler.i0(orderRTime.toInt() - 2)
        }
    }

    binding.guestsRecycler.adapter = adapter
    adapter.submitItems(guests, false)
    // Each tap on a guest option vibrates for 20 ms and then reports the chosen option's string.
    adapter.onItemClickListener = {
        VibrationHelper.vibrate(activity, 20L)
        onGuestSelected(it)
    }

    timePicker.run {
        minValue = 0
        maxValue = timeSlots.lastIndex
        this.displayedValues = timeSlots
        descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // Without a reserved time, the first slot whose converted text compares greater than the
        // current time is selected. indexOfFirst and indexOf both give -1 when nothing matches.
        value = when (val reservedTime = orderQ?.time) {
            null -> timeSlots.indexOfFirst { widget ->
                val formatOutTimeFormat = configurator.timeFormat()
                TimeFormatUtils.convertTime(widget, formatOutTimeFormat) > todayTime
            }
            else -> timeSlots.indexOf(reservedTime)
        }
        // The time and date listeners each receive the other picker, so a change on one picker can
        // act on the other.
        setOnValueChangedListener(
            ReservationTimeChangeListener(
                activity,
                displayedValues,
                datePicker,
                timeSlots,
                configurator,
                todayTime
            )
        )
    }

    datePicker.run {
        minValue = 0
        maxValue = displayedValues.lastIndex
        this.displayedValues = displayedValues
        descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        orderQ?.date?.let {
            value = datePickerValues.indexOf(it)
        }
        setOnValueChangedListener(
            ReservationDateChangeListener(
                activity,
                displayedValues,
                timeSlots,
                timePicker,
                configurator,
                todayTime
            )
        )
    }

    // The confirm and dismiss listeners share the same isCurrentSlot holder, which starts out
    // true.
    binding.confirmButton.setOnClickListener(
        ReservationConfirmClickListener(
            isCurrentSlot,
            onConfirm,
            timeSlots,
            binding,
            datePickerValues,
            dialog
        )
    )

    dialog.run {
        setContentView(binding.root)
        show()
    }

    // The dismiss listener is attached after show() and receives the order along with onDismiss.
    dialog.setOnDismissListener(
        ReservationDismissListener(
            isCurrentSlot,
            onDismiss,
            order
        )
    )
}
