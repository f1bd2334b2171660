/*
 * Draws a horizontal, scrollable time axis centred on a current time, with hour:minute ticks, the
 * current time and date as text, and coloured bands for recorded segments that fall inside the
 * visible window. The window is _currTime plus and minus half of _screenMiliInterval.
 * updateScreenTime rebuilds the window and posts a redraw, and onDraw works out the tick spacing
 * from the window length on each pass. One-finger drags shift _currTime by seconds through the
 * listener's canMoveto check and report the final time on release, while pinches rescale the
 * window within 8 minutes to 8 hours. setCalendar eases _currTime toward an outside time on a
 * worker thread, and TimeLineUpdater runs a periodic callback under the view's monitor; redraw
 * posts invalidate to the view's thread so both threads can request repaints.
 */
package com.pelretra.isiclite.modules.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.pelretra.isiclite.R;
import com.pelretra.isiclite.modules.video.RecordingTypes;
import com.pelretra.isiclite.utils.IntegerWrapper;
import com.pelretra.isiclite.utils.UtilsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Timeline extends View {

    /**
     * Dereferenced in onDraw for every visible segment of type 0, 1, 2 or 5, so it must be set
     * before such segments are drawn.
     */
    public RecordingTypes recordingTypesEnabled;
    /**
     * The updater currently bound to this view; constructing a new TimeLineUpdater stops the one
     * held here and replaces it.
     */
    public TimeLineUpdater updater;

    /**
     * Callbacks to the hosting screen; within this class only canMoveto, onDateSelected and
     * onDisposeTimelineDelay are called, all from onTouchEvent.
     */
    public interface TimeLineListener{
        boolean canMoveto( Calendar cal);
        void onDateSelected(Calendar cal, Boolean changeTimeDateView, Boolean isDigitalZoom);
        void onCreateTimeLine(Timeline timeline);
        void onIntervalClicked();
        void onTypeClicked();
        void onDateClicked();
        void onDisposeTimelineDelay();
    }

    /**
     * Notified on every touch event received while the timeline is disabled.
     */
    public interface DisabledActionsListener{
        void onActionDisabled();
    }

    OnScaleListener _scaleListener;
    private final boolean showevents = false;
    /**
     * True between a touch-down or move and the matching release; setCalendar ignores new times,
     * and its easing thread stops, while this is set.
     */
    boolean pressed = false;
    private final Context _context;
    TimeLineListener _dateListener = null;
    private DisabledActionsListener disabledActionsListener = null;
    /**
     * Reused by onDraw for each dimension lookup, so drawing does not allocate a TypedValue per
     * pass.
     */
    private TypedValue typedValue = new TypedValue();
    private TimeSpace _limitTime;
    /**
     * Visible window built by updateScreenTime; onDraw draws nothing while it is null, that is
     * until a first time has been set.
     */
    private TimeSpace _screenTime;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * intervalo de tempo entre os ticks em milissegundos
     */
    private long _tickMiliInterval = TimeUnit.HOURS.toMillis(24);
    /**
     * intervalo de tempo mostrado na tela em milissegundos
     */
    private long _screenMiliInterval = TimeUnit.MINUTES.toMillis(30);
    /**
     * Time at the centre of the view, shifted in place by drags and the easing thread; after the
     * first setCalendar it is the caller's Calendar object itself, not a copy.
     */
    private Calendar _currTime;
    /**
     * Segments to draw, in insertion order; addTimeEvents and onDraw both synchronize on this list
     * object.
     */
    private ArrayList<TimeSpace> _timeEvents = new ArrayList<>();
    private final ScaleGestureDetector _scaleDetector;
    /**
     * Set once a touch with more than one pointer arrives; it blocks single-finger dragging until
     * a one-pointer release resets it, so lifting one finger of a pinch does not turn into a drag.
     */
    private boolean _pointers = false;
    /**
     * Set on touch-down so the first move only records the finger position instead of measuring a
     * delta against a stale _downX, which is 0 after a release.
     */
    private boolean _isJustPressed = false;
    boolean _enabled = true;
    private float _oldDownX;
    private float _downX;
    private float _upX;
    /**
     * True while the setCalendar easing thread runs; new setCalendar calls are ignored meanwhile.
     */
    public boolean animation = false;
    private final RectF rect = new RectF();
    /**
     * Last drag delta in pixels with its sign reversed, so moving the finger left gives a positive
     * value and moves time forward.
     */
    float movDir = 0;

    public Timeline(final Context context, AttributeSet attrs) {
        super(context, attrs);
        _context=context;
        // The detector passes pinch gestures to ScaleListener, which rescales the window through
        // setScreenInterval.
        _scaleDetector = new ScaleGestureDetector( context, new ScaleListener());
    }

    /**
     * Returns the tick spacing chosen by the most recent onDraw pass, not one computed from the
     * current window; for example 15 after drawing a one-hour window.
     */
    public int getTickMinutesInterval(){
        return (int)TimeUnit.MILLISECONDS.toMinutes(_tickMiliInterval);
    }

    public long currTime(){
        // Throws a NullPointerException until a time has been set, since _currTime starts null.
        return _currTime.getTimeInMillis();
    }

    public void addTimeEvents(ArrayList<TimeSpace> timeEvents){
        synchronized( _timeEvents ){
            for(TimeSpace timeSpace: timeEvents){
                // contains compares with equals, so entries already present are skipped; the check
                // scans the whole list for each incoming entry.
                if(!_timeEvents.contains(timeSpace)){
                    _timeEvents.add(timeSpace);
                }
            }
        }
        // Redraws even when nothing new was added.
        redraw();
    }
    
    public ArrayList<TimeSpace> getTimeEvents(){
        // Returns the live list, not a copy, so changes made through it show up in the next draw.
        return _timeEvents;
    }
    
    public TimeSpace getLastEvent() {
        TimeSpace recentEvent = null;
        if (_timeEvents != null && !_timeEvents.isEmpty()) {
            // The last element is the most recently appended segment, which is the latest in time
            // only if segments were added in time order.
            recentEvent = _timeEvents.get(_timeEvents.size() - 1);
        }

        return recentEvent;
    }

    public void cleanTimeEvents(){
        // Replaces the list rather than clearing it.
        _timeEvents = new ArrayList<>();
        redraw();
    }

    public void enableTimeLine(boolean enable){
        // While disabled, onTouchEvent consumes every event without moving the time or zooming.
        _enabled = enable;
    }

    public void enableTimeLine(boolean enable, DisabledActionsListener disabledActionsListener){
        _enabled = enable;
        this.disabledActionsListener = disabledActionsListener;
    }

    public void setListener(TimeLineListener listener){

        _dateListener = listener;
    }


    /**
     * Define o intervalo mostrado na tela a partir do intervalo entre ticks em minutos.
     * @param minutes intervalo entre ticks em minutos
     */
    public void setTickInterval2(int minutes){
        // Each branch picks a window that onDraw maps back to the same tick spacing: 15 gives one
        // hour plus 1 ms, which lands in onDraw's band up to one hour plus 1 ms and yields
        // 15-minute ticks. Here 0 and 1 both give 6 minutes and 1-minute ticks, below the 8-minute
        // floor that setScreenInterval applies.
        if( minutes == 0 ){
            _screenMiliInterval = TimeUnit.MINUTES.toMillis(6);
        }
        else if( minutes == 1){
            _screenMiliInterval = TimeUnit.MINUTES.toMillis(6);
        }
        else if( minutes == 5){
            _screenMiliInterval = TimeUnit.MINUTES.toMillis(30);
        }
        else if( minutes == 10){
            _screenMiliInterval = TimeUnit.MINUTES.toMillis(45);
        }
        else if( minutes == 15){
            _screenMiliInterval = TimeUnit.HOURS.toMillis(1)+1;
        }
        else if( minutes == 20){
            _screenMiliInterval = TimeUnit.HOURS.toMillis(1)+TimeUnit.MINUTES.toMillis(20);
        }
        else if( minutes == 25){
            _screenMiliInterval = TimeUnit.HOURS.toMillis(1)+TimeUnit.MINUTES.toMillis(40);
        }
        else if( minutes == 30){
            _screenMiliInterval = TimeUnit.HOURS.toMillis(2)+1;
        }
        else if( minutes == 35){
            _screenMiliInterval = TimeUnit.HOURS.toMillis(2)+TimeUnit.MINUTES.toMillis(20);
        }
        else if( minutes == 40){
            _screenMiliInterval = TimeUnit.HOURS.toMillis(2)+TimeUnit.MINUTES.toMillis(40)+1;
        }
        else if( minutes == 45){
            _screenMiliInterval = TimeUnit.HOURS.toMillis(3)+1;
        }
        else if( minutes == 50){
            _screenMiliInterval = TimeUnit.HOURS.toMillis(3)+TimeUnit.MINUTES.toMillis(20);
        }
        else if( minutes == 55){
            _screenMiliInterval = TimeUnit.HOURS.toMillis(3)+TimeUnit.MINUTES.toMillis(40);
        }
        else {
            _screenMiliInterval = TimeUnit.HOURS.toMillis(4)+1;
        }
        // The listener hears the minutes as passed in, even when the value fell to the default
        // branch.
        if( _scaleListener != null ){
            _scaleListener.onScale(minutes);
        }
        updateScreenTime();
    }

    /**intervalo de tempo mostrado na tela em milisegundos,
     *  limitado entre 8 minutos e 8 horas
     * @param miliseconds
     */
    public void setScreenInterval( long miliseconds ){
        // Example: a pinch asking for 5 minutes is raised to 8 minutes, and one asking for 10
        // hours is cut to 8 hours.
        _screenMiliInterval = miliseconds;
        if( miliseconds < TimeUnit.MINUTES.toMillis(8)){
            _screenMiliInterval = TimeUnit.MINUTES.toMillis(8);
        }
        else if(_screenMiliInterval > TimeUnit.HOURS.toMillis(8)){
            _screenMiliInterval = TimeUnit.HOURS.toMillis(8);
        }
        updateScreenTime();
    }


    public void setCalendar(final Calendar cal){
        // Ignored while the user is touching or an easing run is active, so an incoming time
        // cannot pull the view away from a drag in progress.
        if(!pressed && !animation) {

            if( cal != null ) {
                // The first time is adopted directly, with no animation.
                if (_currTime == null) {
                    _currTime = cal;
                    updateScreenTime();
                } else {
                    final Calendar finalCal = cal;
                    // Later times are eased on a new thread so the caller is not blocked; each
                    // step redraws through redraw, which posts to the view thread.
                    new Thread() {
                        @Override
                        public void run() {
                            animation = true;
                            // The loop waits for exact equality; the snap below ends the approach
                            // once the gap is under one second.
                            while (_currTime.getTimeInMillis() != finalCal.getTimeInMillis()) {
                                // A touch aborts the animation and leaves _currTime wherever it
                                // has reached.
                                if (pressed) {
                                    animation = false;
                                    break;
                                }
                                if (Math.abs( _currTime.getTimeInMillis() - finalCal.getTimeInMillis()) < 1000) {
                                    _currTime = finalCal;
                                    break;
                                }
                                // Moves 20% of the remaining distance every 10 ms: a 100-second
                                // gap shrinks to 80 s, then 64 s and so on, dropping below one
                                // second after 21 steps, about 210 ms of sleeping.
                                _currTime.setTimeInMillis( (long) (_currTime.getTimeInMillis() * 0.8 +
                                        finalCal.getTimeInMillis() * 0.2));
                                updateScreenTime();

                                try {
                                    Thread.sleep(10);
                                } catch (InterruptedException ignored) {
                                    // Restores the interrupt flag; the loop carries on regardless.
                                    Thread.currentThread().interrupt();
                                }
                            }
                            animation = false;
                        }
                    }.start();
                }
            }
        }
    }

    public void updateScreenTime() {
        if(_currTime == null) return;

        // Clones so the window bounds are separate objects from _currTime, which is later shifted
        // in place.
        Calendar calIni = (Calendar)_currTime.clone();
        Calendar calLim = (Calendar)_currTime.clone();
        // Half the interval is truncated to whole seconds: a 45-minute window gives 2,700,000 / 2
        // = 1,350,000 ms, or 1350 s on each side of the centre.
        calIni.add( Calendar.SECOND, -(int) TimeUnit.MILLISECONDS.toSeconds(_screenMiliInterval / 2));
        calLim.add( Calendar.SECOND,  (int) TimeUnit.MILLISECONDS.toSeconds(_screenMiliInterval / 2));
        _screenTime = new TimeSpace( calIni, calLim, 0);
        redraw();
    }

    private void redraw() {
        // Posting lets the easing and updater threads request repaints, while invalidate itself
        // runs on the view's thread.
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    /**
     * @param calScreen
     * tempo mostrado na tela para cálculo de pixel de retangulo.
     * @param calEvent data do evento.
     * @param xTotal largura total em pixel da timeline.
     *
     * @return um resultado em pixel para ser mostrado na tela.
     * */
    private float calcInitPxPosition( Calendar calScreen, Calendar calEvent, float xTotal){
        float ret = 0;
        try {
            // Segments starting before the window are clipped to the left edge at 0; otherwise the
            // offset from the window start is scaled by width over diffTime. If diffTime is
            // 1,800,000 for a 30-minute window, a start 15 minutes in on a 600 px view gives 600 *
            // 900000 / 1800000 = 300.
            if (calEvent.after(calScreen)) {
                long milSecondsDiff1 = _screenTime.diffTime();
                long milSeconds0 = (int) (calEvent.getTimeInMillis() - _screenTime.get_initTime().getTimeInMillis());
                ret = ((xTotal * milSeconds0) / (milSecondsDiff1));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Mirrors calcInitPxPosition: segments ending after the window are clipped to the right edge
     * at xTotal, otherwise the end is mapped to pixels in the same way; on any exception the
     * result stays at the full width.
     */
    private float calcEndPxPosition(Calendar calScreen, Calendar calEvent, float xTotal){
        float ret = xTotal;
        try {
            if (calEvent.before(calScreen)) {
                long milSecondsDiff1 = _screenTime.diffTime();
                long milSeconds0 = (int) (calEvent.getTimeInMillis() - _screenTime.get_initTime().getTimeInMillis());
                ret = ((xTotal * milSeconds0) / (milSecondsDiff1));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until updateScreenTime has built a window, which needs a time from
        // setCalendar.
        if ( _screenTime == null) return;

        paint.setStyle(Paint.Style.FILL_AND_STROKE);


        int height = getHeight();
        int width = getWidth();
        int txtSize = getResources().getDimensionPixelSize( R.dimen.timeline_font_size );
        paint.setTextSize(txtSize);

        float xCenter = width / 2.0f;
        // Each vertical position is a fraction stored as a float dimension resource and multiplied
        // by the view height.
        getResources().getValue(R.dimen.timeline_dateH, typedValue,true);
        int yDateTime = (int)(height * typedValue.getFloat());
        getResources().getValue(R.dimen.timeline_initH, typedValue, true );
        int initY = (int)(height * typedValue.getFloat());
        getResources().getValue(R.dimen.timeline_endH, typedValue, true);
        int endY = (int)(height * typedValue.getFloat());
        getResources().getValue(R.dimen.timeline_line_initH, typedValue,true);
        int lineInitY = (int)(height * typedValue.getFloat());
        getResources().getValue(R.dimen.timeline_line_endH, typedValue, true);
        int lineEndY = (int)(height * typedValue.getFloat());

        // Paint order matters: background first, then tick marks and labels, the centre text, the
        // band and its border, segments over the band, and the centre marker last so it stays on
        // top.
        rect.set(0,0,width,height);

        int colorValue = UtilsKt.getColor( _context,R.color.background_color);
        paint.setColor( colorValue );
        canvas.drawRect(rect,paint);

        paint.setColor(UtilsKt.getColor(_context,R.color.timeline_text));
        // quantidade de ticks visíveis na tela
        int ticks;
        // Picks the tick spacing from the window length and stores it in _tickMiliInterval.
        // Example: a 30-minute window gives 30 / 5 = 6 ticks of 5 minutes, and a 2-hour window
        // falls in the band up to two hours plus 1 ms, giving 120 / 30 = 4 ticks of 30 minutes.
        if( _screenMiliInterval <= TimeUnit.MINUTES.toMillis(6) ){
            ticks = (int)TimeUnit.MILLISECONDS.toMinutes(_screenMiliInterval);
            _tickMiliInterval = TimeUnit.MINUTES.toMillis(1);
        }
        else if( _screenMiliInterval <= TimeUnit.MINUTES.toMillis(30) ){
            ticks = (int)TimeUnit.MILLISECONDS.toMinutes(_screenMiliInterval) / 5;
            _tickMiliInterval = TimeUnit.MINUTES.toMillis(5);
        }
        else if( _screenMiliInterval <= TimeUnit.MINUTES.toMillis(45) ){
            ticks = (int)TimeUnit.MILLISECONDS.toMinutes(_screenMiliInterval) / 10;
            _tickMiliInterval = TimeUnit.MINUTES.toMillis(10);
        }
        else if( _screenMiliInterval <= TimeUnit.HOURS.toMillis(1)+1){
            ticks = (int)TimeUnit.MILLISECONDS.toMinutes(_screenMiliInterval) / 15;
            _tickMiliInterval = TimeUnit.MINUTES.toMillis(15);
        }
        else if( _screenMiliInterval <= TimeUnit.HOURS.toMillis(1)+ TimeUnit.MINUTES.toMillis(20)){
            ticks = (int)TimeUnit.MILLISECONDS.toMinutes(_screenMiliInterval) / 20;
            _tickMiliInterval = TimeUnit.MINUTES.toMillis(20);
        }
        else if( _screenMiliInterval <= TimeUnit.HOURS.toMillis(1)+ TimeUnit.MINUTES.toMillis(40)){
            ticks = (int)TimeUnit.MILLISECONDS.toMinutes(_screenMiliInterval) / 25;
            _tickMiliInterval = TimeUnit.MINUTES.toMillis(25);
        }
        else if( _screenMiliInterval <= TimeUnit.HOURS.toMillis(2)+1){
            ticks = (int)TimeUnit.MILLISECONDS.toMinutes(_screenMiliInterval) / 30;
            _tickMiliInterval = TimeUnit.MINUTES.toMillis(30);
        }
        else if( _screenMiliInterval <= TimeUnit.HOURS.toMillis(2)+ TimeUnit.MINUTES.toMillis(20)){
            ticks = (int)TimeUnit.MILLISECONDS.toMinutes(_screenMiliInterval) / 35;
            _tickMiliInterval = TimeUnit.MINUTES.toMillis(35);
        }
        else if( _screenMiliInterval <= TimeUnit.HOURS.toMillis(2)+ TimeUnit.MINUTES.toMillis(40)+1){
            ticks = (int)TimeUnit.MILLISECONDS.toMinutes(_screenMiliInterval) / 40;
            _tickMiliInterval = TimeUnit.MINUTES.toMillis(40);
        }
        else if( _screenMiliInterval <= TimeUnit.HOURS.toMillis(3)+1){
            ticks = (int)TimeUnit.MILLISECONDS.toMinutes(_screenMiliInterval) / 45;
            _tickMiliInterval = TimeUnit.MINUTES.toMillis(45);
        }
        else if( _screenMiliInterval <= TimeUnit.HOURS.toMillis(3)+ TimeUnit.MINUTES.toMillis(20)){
            ticks = (int)TimeUnit.MILLISECONDS.toMinutes(_screenMiliInterval) / 50;
            _tickMiliInterval = TimeUnit.MINUTES.toMillis(50);
        }
        else if( _screenMiliInterval <= TimeUnit.HOURS.toMillis(3)+ TimeUnit.MINUTES.toMillis(40)){
            ticks = (int)TimeUnit.MILLISECONDS.toMinutes(_screenMiliInterval) / 55;
            _tickMiliInterval = TimeUnit.MINUTES.toMillis(55);
        }
        else{
            // Above three hours forty, ticks are hourly and their count is the number of whole
            // hours in the window, up to 8 at the cap set by setScreenInterval.
            ticks = (int)TimeUnit.MILLISECONDS.toHours(_screenMiliInterval);
            _tickMiliInterval = TimeUnit.MINUTES.toMillis(60);
        }

        float x;
        int i;

        if(_screenTime!=null && _screenTime.get_initTime()!=null) {
            Calendar cal2 = (Calendar) (_screenTime.get_initTime().clone());
            if(_screenTime!=null && _screenTime.get_endTime()!=null) {
                Calendar cal1 = (Calendar) (_screenTime.get_endTime().clone());
                // Aligns the first mark to a tick boundary: diffIni is how far the window start
                // lies past a multiple of the tick spacing counted from the epoch, so cal2 steps
                // back that far and x starts left of the view.
                long diffIni = (cal2.getTimeInMillis() % _tickMiliInterval);
                int secondsDif = (int) -TimeUnit.MILLISECONDS.toSeconds(diffIni);
                cal2.add(Calendar.SECOND, secondsDif);
                // Example: width 600, a 30-minute window, 5-minute ticks and a start 2 minutes
                // past a boundary give diffIni = 120000, x = -(120000 * 600 / 1800000) = -40 and
                // xIncr = 300000 * 600 / 1800000 = 100 px.
                x = -((diffIni * (float) width) / _screenMiliInterval);
                float xIncr = ((_tickMiliInterval * (float) width) / _screenMiliInterval);
                // Draws ticks + 2 marks; in the example above, eight marks run from -40 to 660 px,
                // reaching past the right edge at 600.
                for (i = 0; i <= ticks + 1; i++) {
                    String cTime = String.format("%02d", new IntegerWrapper(cal2.get(Calendar.HOUR_OF_DAY)).value)
                            + ":"
                            + String.format("%02d", new IntegerWrapper(cal2.get(Calendar.MINUTE)).value);
                    rect.set(x - 1, lineInitY, x + 1, lineEndY);
                    canvas.drawRect(rect, paint);
                    canvas.drawText(cTime, x - 55, lineEndY + 30, paint);
                    // Stepping the label time by the tick length in seconds keeps it in step with
                    // xIncr, and Calendar rolls the hour over at midnight.
                    cal2.add(Calendar.SECOND, (int) TimeUnit.MILLISECONDS.toSeconds(_tickMiliInterval));
                    x += xIncr;
                }

                String timeText = String.format("%02d", new IntegerWrapper(_currTime.get(Calendar.HOUR_OF_DAY)).value)
                        + ":"
                        + String.format("%02d", new IntegerWrapper(_currTime.get(Calendar.MINUTE)).value)
                        + ":"
                        + String.format("%02d", new IntegerWrapper(_currTime.get(Calendar.SECOND)).value);
                String dateText;
                // English locales get month/day/year and all others day/month/year; Calendar.MONTH
                // is zero-based, hence the +1.
                if(Locale.getDefault().getLanguage().equals("en")) {
                    dateText = String.format("%02d", new IntegerWrapper(_currTime.get(Calendar.MONTH)).value + 1)
                            + "/"
                            + String.format("%02d", new IntegerWrapper(_currTime.get(Calendar.DAY_OF_MONTH)).value)
                            + "/"
                            + String.format("%02d", new IntegerWrapper(_currTime.get(Calendar.YEAR)).value);
                }else{
                    dateText = String.format("%02d", new IntegerWrapper(_currTime.get(Calendar.DAY_OF_MONTH)).value)
                            + "/"
                            + String.format("%02d", new IntegerWrapper(_currTime.get(Calendar.MONTH)).value + 1)
                            + "/"
                            + String.format("%02d", new IntegerWrapper(_currTime.get(Calendar.YEAR)).value);
                }
                timeText = timeText +"  "+ dateText;

                // Centres the text on the view by subtracting half its measured width.
                canvas.drawText(timeText,(xCenter-UtilsKt.getStringWidth(paint,timeText)/2.0f),yDateTime,paint);


                int tColor;
                tColor = UtilsKt.getColor( _context,R.color.timeline_background);
                paint.setColor(tColor);
                rect.set(0f, initY, width, endY);
                canvas.drawRect(rect, paint);

                paint.setColor(UtilsKt.getColor(_context, R.color.timeline_border));
                // The border strokes the same rectangle, then the style goes back to fill for the
                // segments.
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(rect, paint);

                paint.setStyle(Paint.Style.FILL_AND_STROKE);

                if( _timeEvents!=null) {
                    // Locks the list as addTimeEvents does, keeping appends out of this loop.
                    synchronized (_timeEvents) {
                        for (i = 0; i < _timeEvents.size(); i++) {
                            TimeSpace ts = _timeEvents.get(i);
                            if (_screenTime == null || _screenTime.get_initTime() == null) continue;
                            // Skips segments wholly before or after the window; a segment crossing
                            // an edge is clipped by the pixel helpers.
                            if (ts.get_endTime().before(_screenTime.get_initTime())) continue;
                            if (ts.get_initTime().after(_screenTime.get_endTime())) continue;
                            // 0 = contínua, 1 = alarme, 2 = movimento, 5 = inteligente (IVS)
                            switch (ts.get_type()) {
                                case 0:
                                    if(recordingTypesEnabled.isContinuousTypeEnabled()) {
                                        float xIni = calcInitPxPosition(_screenTime.get_initTime(), ts.get_initTime(), width);
                                        float xEnd = calcEndPxPosition(_screenTime.get_endTime(), ts.get_endTime(), width);
                                        int cColor;
                                        cColor = UtilsKt.getColor( _context, R.color.continuous_recording_color);
                                        paint.setColor(cColor);
                                        rect.set(xIni, initY, xEnd, endY);
                                        canvas.drawRect(rect, paint);
                                    }
                                    break;
                                case 1:
                                    if(recordingTypesEnabled.isAlarmTypeEnabled()) {
                                        float xIni = calcInitPxPosition(_screenTime.get_initTime(), ts.get_initTime(), width);
                                        float xEnd = calcEndPxPosition(_screenTime.get_endTime(), ts.get_endTime(), width);
                                        int aColor;
                                        aColor = UtilsKt.getColor( _context, R.color.alarm_recording_color);
                                        paint.setColor(aColor);
                                        rect.set(xIni, initY, xEnd, endY);
                                        canvas.drawRect(rect, paint);
                                    }
                                    break;
                                case 2:
                                    if(recordingTypesEnabled.isMovementTypeEnabled()) {
                                        float xIni = calcInitPxPosition(_screenTime.get_initTime(), ts.get_initTime(), width);
                                        float xEnd = calcEndPxPosition(_screenTime.get_endTime(), ts.get_endTime(), width);
                                        int mColor;
                                        mColor = UtilsKt.getColor( _context, R.color.moviment_recording_color);
                                        paint.setColor(mColor);
                                        rect.set(xIni, initY, xEnd, endY);
                                        canvas.drawRect(rect, paint);
                                    }
                                    break;
                                case 5:
                                    if(recordingTypesEnabled.isIVSTypeEnabled()) {
                                        float xIni = calcInitPxPosition(_screenTime.get_initTime(), ts.get_initTime(), width);
                                        float xEnd = calcEndPxPosition(_screenTime.get_endTime(), ts.get_endTime(), width);
                                        int iColor;
                                        iColor = UtilsKt.getColor( _context, R.color.ivs_recording_color);
                                        paint.setColor(iColor);
                                        rect.set(xIni, initY, xEnd, endY);
                                        canvas.drawRect(rect, paint);
                                    }
                                    break;
                            }
                        }
                    }
                }


                int nColor;
                nColor = UtilsKt.getColor( _context, R.color.timeline_time_mark);
                paint.setColor(nColor);
                // The fixed centre marker stands for _currTime, since the window is centred on it.
                rect.set(xCenter - 3, initY, xCenter + 3, endY);
                canvas.drawRect(rect, paint);

            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps parent containers from taking over drags once this view receives them.
        getParent().requestDisallowInterceptTouchEvent(true);
        // pressed is updated before the enabled check, so even a disabled timeline pauses
        // setCalendar while it is touched.
        if(event.getAction() == MotionEvent.ACTION_DOWN ||event.getAction() == MotionEvent.ACTION_MOVE){
            pressed = true;
        }
        if(event.getAction() == MotionEvent.ACTION_UP){
            pressed = false;
        }

        if ( !_enabled ){
            if (disabledActionsListener != null) {
                disabledActionsListener.onActionDisabled();
            }
            return true;
        }

        int nPointers = event.getPointerCount();
        // Single-finger path, taken only when no pinch is in progress.
        if( !_pointers && nPointers == 1){

            // Seconds moved per pixel: the long division truncates to whole five-minute units,
            // with a floor of 0.25. A 30-minute window gives 1800000 / 300000 = 6 s per pixel, and
            // a 6-minute window gives 1.
            float movimentSpeed = Math.max( _screenMiliInterval / 300000, 0.25f );
            int iPointer = 0;
            // Down only arms the first-move skip and tells the listener; the time does not change
            // yet.
            if( event.getAction() == MotionEvent.ACTION_DOWN) {
                _isJustPressed = true;
                if (_dateListener != null) {
                    _dateListener.onDisposeTimelineDelay();
                }
                return true;
            }
            else if( event.getAction() == MotionEvent.ACTION_UP) {
                _oldDownX = _downX;
                _downX = event.getX(iPointer);
                // Release reports a copy of the final time, and only if the listener accepts it;
                // _currTime must already be set or the clone throws.
                Calendar calendar = (Calendar)_currTime.clone();
                if(_dateListener != null && _dateListener.canMoveto(calendar)) {
                    _dateListener.onDateSelected(calendar, true, false);
                }
                _upX = event.getX(iPointer);
                _downX = 0;
                return true;
            }
            else if( event.getAction() == MotionEvent.ACTION_MOVE) {
                _oldDownX = _downX;
                _downX = event.getX(iPointer);
                if( !_isJustPressed ) {

                    // Example: the finger moves 10 px left at 6 s per pixel, so movDir = 10 and
                    // movement = 60, and the time moves one minute later.
                    movDir = (_downX - _oldDownX)*-1;
                    int movement = (int)(movDir * movimentSpeed);
                    // The move is tried on a copy and applied to _currTime only when canMoveto
                    // allows it, or always when there is no listener.
                    Calendar calendar = (Calendar)_currTime.clone();
                    calendar.add(Calendar.SECOND, movement);
                    if (_dateListener != null) {
                        if (_dateListener.canMoveto(calendar)) {
                            _currTime.add(Calendar.SECOND, movement);
                        }
                    } else {
                        _currTime.add(Calendar.SECOND, movement);
                    }   
                    updateScreenTime();
                }
                else{
                    _isJustPressed = false;
                }
                return true;
            }
        }
        else if(nPointers > 1){
            // Two or more pointers mark a pinch and hand the event to the scale detector, which
            // disables dragging until release.
            _pointers = true;
            _scaleDetector.onTouchEvent(event);
        }
        else if( MotionEvent.ACTION_UP == event.getAction() ){
            // Only a one-pointer release clears the pinch flag.
            _pointers = false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Turns pinch factors into a new window length and reports the tick spacing when the pinch
     * ends.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{

        private float _scaleFactor = 1.0f;

        public ScaleListener(){
            super();
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
            if( _scaleListener != null ){
                // getTickMinutesInterval gives the spacing from the last onDraw, which may come
                // before the final rescale is drawn, because redraw is posted.
                _scaleListener.onScale(getTickMinutesInterval());
            }
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            _scaleFactor = detector.getScaleFactor();
            // Clamps the factor to 0.1 to 2.0 and inverts it: spreading the fingers by 1.25 gives
            // 0.75 and shrinks the window, pinching to 0.8 gives 1.2 and widens it, and a factor
            // of 2 or more gives 0, which setScreenInterval raises to 8 minutes.
            _scaleFactor = 2.0f - Math.max(0.1f, Math.min(_scaleFactor, 2.0f));
            setScreenInterval((long)(_screenMiliInterval * _scaleFactor));
            return true;
        }
    }

    /**
     * Receives the tick spacing in minutes after setTickInterval2 and at the end of each pinch.
     */
    public interface OnScaleListener{
        void onScale( int minutesInterval );
    }


    /**
     * Worker thread that calls update with the timeline every interval milliseconds while holding
     * the timeline's monitor; each timeline keeps one registered through its updater field.
     */
    public abstract static class TimeLineUpdater extends Thread {
        private Timeline timeLine = null;
        protected boolean running = false;
        private int interval = 1000;

        public TimeLineUpdater( Timeline timeLine, int interval ){
            // Without a timeline the fields stay unset and run exits on its first pass.
            if( timeLine == null ){
                return;
            }
            // Stops any updater already registered before taking its place.
            if( timeLine.updater != null ){
                timeLine.updater.stopTimer();
            }
            timeLine.updater = this;
            this.timeLine = timeLine;
            this.interval = interval;

            // Zero or negative intervals are rejected with a RuntimeException.
            if( this.interval <= 0 ){
                throw new RuntimeException("Interval less than one");
            }
        }

        public void setInterval( int interval ){
            // A new value takes effect at the next wait.
            this.interval = interval;
        }

        @Override
        public synchronized void start() {
            // running is set before the thread starts so the loop does not exit at once.
            running = true;
            super.start();
        }

        public void stopTimer(){
            running = false;
            // notifyAll wakes a run loop waiting on the timeline so it sees running false without
            // waiting out the interval, and interrupt reaches the thread outside the wait.
            synchronized( timeLine ){
                timeLine.notifyAll();
            }
            interrupt();
        }

        @Override
        public final void run() {
            while( running ){
                if(timeLine == null){
                    break;
                }
                try {
                    // wait releases the monitor while sleeping, which lets stopTimer acquire it to
                    // notify; update runs with the monitor held.
                    synchronized( timeLine ) {
                        update( timeLine );
                        timeLine.wait(interval);
                    }
                }
                catch(IllegalMonitorStateException e){
                    // Either exception ends the loop.
                    running = false;
                } catch (InterruptedException e) {
                    running = false;
                    Thread.currentThread().interrupt();
                }
            }
        }

        /**
         * Called on the updater thread while the timeline's monitor is held; setCalendar and
         * updateScreenTime post their repaint, so they can be called from here.
         */
        public abstract void update( Timeline timeLine );

    }

}
