/*
 * Holds child components and draws, updates and routes touches to them in list order, each in its
 * own space scaled from width and height to its physical size. Adds and removes are queued and
 * applied after draw and before update, so children may request changes while the list is being
 * iterated. touch gives a gesture to the first visible child under the point that accepts it, then
 * sends that child the later moves and the up event.
 */
package com.qy.hitmanball.component.container;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.qy.hitmanball.animation.Animation;
import com.qy.hitmanball.camera.Camera;
import com.qy.hitmanball.component.Component;
import com.qy.hitmanball.touch.TouchEvent;

import java.util.LinkedList;
import java.util.List;

/**
 * <pre>
 * 主要用于分层，分模块管理组件。
 * 本类包含了组件的绘制，触控事件的分发，组件的动画更新。
 * 通过addComponent(Component component)使此实现Component类的实例得到管理，
 * </pre>
 * 
 * @see Animation
 * @see Component
 */
public abstract class Container extends Component implements Animation {
	/**
	 * 组件集合
	 */
	protected List<Component> components;
	/**
	 * 准备添进容器的组件集合
	 */
	private List<Component> willAddComponent;
	/**
	 * 准备移出容器的组件集合
	 */
	private List<Component> willRemoveComponent;
	/**
	 * Child holding the current gesture; moves and the final up go to it even after the finger
	 * leaves its bounds.
	 */
	private Component touchDownComponent;

	public Container(Context context) {
		super(context);
		components = new LinkedList<Component>();
		willAddComponent = new LinkedList<Component>();
		willRemoveComponent = new LinkedList<Component>();
	}

	@Override
	public void draw(Camera camera, Canvas canvas) {
		for (Component component : components) {
			if (component.isVisible()) {
				canvas.save();
				canvas.translate(component.getX(), component.getY());
				// The child draws in physical units: a width of 64 over a physical width of 128
				// scales by 0.5.
				canvas.scale((float) component.getWidth()
						/ component.getPhysicalWidth(), (float) component
						.getHeight() / component.getPhysicalHeight());
				component.draw(camera, canvas);
				canvas.restore();
			}
		}
		// Applied after the loop because changing a LinkedList while iterating it would throw
		// ConcurrentModificationException.
		manageListBeforeOrAfterIterator();
	}

	/**
	 * 在执行管理方法之前以及之后执行
	 */
	private void manageListBeforeOrAfterIterator() {
		if (willAddComponent != null && !willAddComponent.isEmpty()) {
			// Adds run before removes, so a component queued for both in one frame ends up out of
			// the list.
			components.addAll(willAddComponent);
			willAddComponent.clear();
		}
		if (willRemoveComponent != null && !willRemoveComponent.isEmpty()) {
			components.removeAll(willRemoveComponent);
			willRemoveComponent.clear();
		}
	}

	/**
	 * 向容器添加此组件
	 * 
	 * @param component
	 */
	public void addComponent(Component component) {
		willAddComponent.add(component);
	}

	/**
	 * 从容器移移此组件
	 * 
	 * @param component
	 */
	public void removeComponent(Component component) {
		willRemoveComponent.add(component);
	}

	@Override
	public boolean touch(TouchEvent touchEvent) {
		if (touchEvent.getAction() == MotionEvent.ACTION_DOWN
				|| touchDownComponent == null) {
			// A new gesture drops the child that held the last one.
			touchDownComponent = null;
			// 依次遍历组件的touch方法
			for (Component component : components) {
				if (component.isVisible()
						&& component.checkIn(touchEvent.getX(),
								touchEvent.getY())) {
					TouchEvent localEvent = new TouchEvent();
					localEvent.setAction(touchEvent.getAction());
					// Converts to child physical coordinates: for a child at x 100 with width 64
					// and physical width 128, a touch at 132 becomes (132-100)*2 = 64.
					localEvent
							.setX((int) ((touchEvent.getX() - component.getX()) * ((float) component
									.getPhysicalWidth() / component.getWidth())));
					localEvent
							.setY((int) ((touchEvent.getY() - component.getY()) * ((float) component
									.getPhysicalHeight() / component.getHeight())));
					if (component.touch(localEvent)) {
						// An up event accepted here ends the gesture at once, so nothing is
						// captured.
						if (touchEvent.getAction() != MotionEvent.ACTION_UP) {
							touchDownComponent = component;
						} else {
							touchDownComponent = null;
						}
						return true;
					}
				}
			}
		} else if (touchEvent.getAction() == MotionEvent.ACTION_MOVE) {
			if (touchDownComponent != null) {
				TouchEvent localEvent = new TouchEvent();
				localEvent.setAction(touchEvent.getAction());
				localEvent
						.setX((int) ((touchEvent.getX() - touchDownComponent.getX()) * ((float) touchDownComponent
								.getPhysicalWidth() / touchDownComponent
								.getWidth())));
				localEvent
						.setY((int) ((touchEvent.getY() - touchDownComponent.getY()) * ((float) touchDownComponent
								.getPhysicalHeight() / touchDownComponent
								.getHeight())));
				touchDownComponent.touch(localEvent);
				return true;
			}
		} else if (touchEvent.getAction() == MotionEvent.ACTION_UP
				&& touchDownComponent != null) {
			TouchEvent localEvent = new TouchEvent();
			localEvent.setAction(touchEvent.getAction());
			localEvent
					.setX((int) ((touchEvent.getX() - touchDownComponent.getX()) * ((float) touchDownComponent
							.getPhysicalWidth() / touchDownComponent.getWidth())));
			localEvent
					.setY((int) ((touchEvent.getY() - touchDownComponent.getY()) * ((float) touchDownComponent
							.getPhysicalHeight() / touchDownComponent
							.getHeight())));
			touchDownComponent.touch(localEvent);
			touchDownComponent = null;
			return true;
		}
		// Reached when no child takes the event, or for other actions while a child holds the
		// gesture; that child keeps the capture.
		return super.touch(touchEvent);
	}

	@Override
	public void update(int passTime) {
		manageListBeforeOrAfterIterator();
		for (Component component : components) {
			// Hidden children, and those that do not implement Animation, are not advanced.
			if (component instanceof Animation && component.isVisible()) {
				((Animation) component).update(passTime);
			}
		}
	}

	/**
	 * 得到组件集合
	 * 
	 * @return
	 */
	public List<Component> getComponents() {
		// Returns the live list; changing it directly bypasses the queue.
		return components;
	}
}
